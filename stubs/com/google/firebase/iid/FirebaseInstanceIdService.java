/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService: a plain Service whose
 * onTokenRefresh() subclasses override. The stand-in never refreshes the token by itself.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when the token is created or refreshed. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
