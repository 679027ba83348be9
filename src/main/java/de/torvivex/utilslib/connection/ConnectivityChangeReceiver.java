/*
 * Reports the current active network kind to a listener each time a broadcast arrives. onReceive
 * first logs the intent's action, component and every extra at verbose level. Then, if a listener
 * was given, it asks ConnectivityManager for the active network and maps it to one of this class's
 * own codes. The code reads the current network state rather than the broadcast's extras, so the
 * result does not depend on which intent triggered it.
 */
package de.torvivex.utilslib.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

public class ConnectivityChangeReceiver extends BroadcastReceiver {

    public static final String TAG = ConnectivityChangeReceiver.class.getName();
    /**
     * These are this class's own codes, not ConnectivityManager's type numbers (where TYPE_MOBILE
     * is 0). Only wifi and mobile are mapped; any other active type, or no active network, reports
     * TYPE_NOT_CONNECTED.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_NOT_CONNECTED = 0;
    private final ConnectivityChangeListener listener;

    public interface ConnectivityChangeListener {
        void onConnectivityChange(int networkType);
    }

    public ConnectivityChangeReceiver(final ConnectivityChangeListener listener) {
        this.listener = listener;
    }

    private int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        debugIntent(intent, TAG);
        if (listener != null) {
            final int connectionState = getConnectivityStatus(context);
            listener.onConnectivityChange(connectionState);
        }
    }

    private void debugIntent(Intent intent, String tag) {
        Log.v(tag, "action: " + intent.getAction());
        Log.v(tag, "component: " + intent.getComponent());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Log.v(tag, "key [" + key + "]: " +
                        extras.get(key));
            }
        } else {
            Log.v(tag, "no extras");
        }
    }
}
