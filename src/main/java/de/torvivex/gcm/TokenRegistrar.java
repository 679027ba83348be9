package de.torvivex.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Class that will listen to the broadcast created by {@link GCMFirebaseInstanceIDService#onTokenRefresh()}
 * send out to handle the token.
 */
public class TokenRegistrar {
	public static final String TAG = TokenRegistrar.class.getName();
	
	private LocalBroadcastManager broadcastManager;
	private TokenListener listener;
	
	/**
	 * Interface to receive the token after registration.
	 * <br><br>
	 * While {@link #onTokenReady(String, int)} is called when the registered token is here, 
	 * it also passes a version parameter.
	 */
	public interface TokenListener {
		/**
		 * Called when the token is here!
		 * @param value The token received from GCM.
		 * @param version The version parameter, always 3.
		 */
		public void onTokenReady(String value, int version);
	}
	
	/**
	 * Forwards tokens broadcast by GCMFirebaseInstanceIDService. A null token or a missing
	 * listener is ignored.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {				
	    	String token = intent.getStringExtra("gcm_registration_id");

			if (listener != null && token != null) {
				listener.onTokenReady(token, 3);
			}
		}
	};
	
	/**
	 * Default constructor
	 * @param context Context to be used for register to Android service. 
	 * @param returnListener Listener that will be called as soon as a token is ready. Needs to be registered.
	 */
	public TokenRegistrar(Context context, TokenListener returnListener) {
		listener = returnListener;
		broadcastManager = LocalBroadcastManager.getInstance(context);
	}
	
	/**
	 * Call to register for token updates. You will get a token from {@link TokenListener} when available.
	 */
	public void register() {		
		// The receiver is registered before the current token is read, so a refresh arriving in
		// between is still delivered. After a refresh, the listener may be called twice: once
		// directly and once through the broadcast.
		broadcastManager.registerReceiver(receiver, 
                new IntentFilter("registration_complete"));		
		String token = FirebaseInstanceId.getInstance().getToken();

		if (listener != null && token != null) {
			listener.onTokenReady(token, 3);
		}
	}

	/**
	 * Call to unregister for token updates.
	 */
	public void unregister() {
		// Pair this with register() so the receiver does not outlive its context.
		broadcastManager.unregisterReceiver(receiver);
	}
}
