/*
 * Logs the sender of each incoming Firebase message and hands its data map to a subclass's
 * showNotification. getPendingIntent helps that subclass by copying every data entry into an
 * Intent extra for the given activity class.
 */
package de.torvivex.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public abstract class GCMFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = GCMFirebaseMessagingService.class.getName();

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "RemoteMessage From : " + message.getFrom());
        showNotification(message.getData());
    }

    public abstract void showNotification(Map<String, String> data);

    public PendingIntent getPendingIntent(Context context, Class<?> cls, Map<String, String> data, int id) {
        Intent intent = new Intent(context, cls);
        for (String key : data.keySet()) {

            intent.putExtra(key, data.get(key));
            Log.d(TAG, "Key/Value : " + key + "/" + data.get(key));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The id is the request code, so equal ids share one PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras with the newest data.
        return PendingIntent.getActivity(this, id /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
