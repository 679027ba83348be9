/*
 * Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService: a plain Service
 * whose onMessageReceived(RemoteMessage) subclasses override. No push arrives by itself; a push is
 * delivered by calling onMessageReceived on the service (e.g. created by a test's ServiceController).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each received message. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
