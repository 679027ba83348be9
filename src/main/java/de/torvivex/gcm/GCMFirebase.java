/*
 * Delivers the Firebase registration token to a GCMListener, both at once on resume and whenever a
 * local "registration_complete" broadcast arrives while registered. Calls to resume and pause
 * should be paired, since resume registers the shared receiver and pause removes it; each callback
 * carries the fixed VERSION.
 */
package de.torvivex.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;

public class GCMFirebase {
	
    public static final String TAG = GCMFirebase.class.getName();
    private static final int VERSION = 3;
    private GCMListener gcmListener;
    private LocalBroadcastManager localBroadcastManager;
	private final BroadcastReceiver gcmRegisterReceiver;

    public interface GCMListener {
        void onGCMRegistration(final String registrationID, final int version);
    }

    public GCMFirebase(final Context context, final GCMFirebase.GCMListener listener) {
        this.gcmListener = listener;
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        this.gcmRegisterReceiver = new BroadcastReceiver() {

            /* (non-Javadoc)
			 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
			 */
			@Override
			public void onReceive(final Context context, final Intent intent) {
				// The receiver calls the constructor's listener argument, not the gcmListener
				// field; a null listener or a missing extra makes the broadcast a no-op.
				final String registrationID = intent.getStringExtra("gcm_registration_id");
				if ((listener != null) && (registrationID != null))
                    listener.onGCMRegistration(registrationID, GCMFirebase.VERSION);
			}
        };
    }

    public void resume() {
		// Registering before reading the token means a token broadcast sent after this point still
		// reaches the listener.
		localBroadcastManager.registerReceiver(gcmRegisterReceiver, new IntentFilter("registration_complete"));
        // getToken can return null when no token exists yet; the broadcast is then the only way
        // the listener hears of it.
        String registrationID = FirebaseInstanceId.getInstance().getToken();
        if ((gcmListener != null) && (registrationID != null))
            gcmListener.onGCMRegistration(registrationID, GCMFirebase.VERSION);
    }

    public void pause() {
		localBroadcastManager.unregisterReceiver(gcmRegisterReceiver);
    }
	
}
