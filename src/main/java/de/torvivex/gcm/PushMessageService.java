package de.torvivex.gcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Base class for {@link Service} to receive push messages. Implementations of this class will receive
 * data messages and pass them on to the {@link PushMessageService#handleData(Map)}-Method.<br>
 * <br><br>
 *
 * Add your implementation to your {@code AndroidManifest.xml}:
 * <br><br>
 * 
 * {@code
  		<service
            android:name="your.package.YourPushMessageService"
            android:exported="false">
            <intent-filter>
                <action android:name="com.google.firebase.MESSAGING_EVENT" />
            </intent-filter>
        </service>
 * }
 *
 */
public abstract class PushMessageService extends FirebaseMessagingService {
	private static final String TAG = PushMessageService.class.getName();
	
	/**
	 * Only the data payload is passed on. The sender is only logged, and any notification part of
	 * the message is not forwarded.
	 */
	@Override
	public void onMessageReceived(RemoteMessage message) {
		Log.d(TAG, "RemoteMessage From : " + message.getFrom());
		handleData(message.getData());
	}
	
	/**
	 * Called when a data message is received.
	 * @param data Map containing the data
	 */
	public abstract void handleData(Map<String, String> data);
}
