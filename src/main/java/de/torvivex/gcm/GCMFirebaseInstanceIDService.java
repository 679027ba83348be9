package de.torvivex.gcm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * {@link Service} to work with Firebase Instance Ids.
 * This class stores the refreshed token and broadcasts an intent when receiving registration information from google.
 * <br>
 * You need to use {@link TokenRegistrar} to receive the updated token!.
 * <br><br>
 * 
 * Add this Service to your {@code AndroidManifest.xml}
 * <br><br>
 * 
 * {@code
  		<service
            android:name="de.torvivex.gcm.GCMFirebaseInstanceIDService"
            android:exported="false">
            <intent-filter>
                <action android:name="com.google.firebase.INSTANCE_ID_EVENT"/>
            </intent-filter>
        </service>
 * }
 *
 */
public class GCMFirebaseInstanceIDService extends FirebaseInstanceIdService {
	private static final String TAG = GCMFirebaseInstanceIDService.class.getName();
	
	/**
	 * Called when the token is created or refreshed. The token is both saved to preferences and
	 * broadcast, so it reaches code that reads preferences as well as registered receivers.
	 */
	@Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // Store the token and notify listeners that registration has completed.
        String packageName = getPackageName();
        // The preferences file is named after the package. The key "gcm_registration_id" and the
        // action "registration_complete" must match what TokenRegistrar reads.
        SharedPreferences sp = getSharedPreferences(packageName, MODE_PRIVATE);
        sp.edit().putString("gcm_registration_id", refreshedToken).apply();
        Intent registrationComplete = new Intent("registration_complete");
        registrationComplete.putExtra("gcm_registration_id", refreshedToken);
        // The local broadcast stays inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
