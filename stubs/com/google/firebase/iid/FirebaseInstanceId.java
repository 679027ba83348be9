/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId. Hands out one token per
 * install: made on first use and kept in the stand-in's own SharedPreferences of the running
 * application (the real library also finds its application by itself).
 */
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** @return this install's token, never null */
    public synchronized String getToken() {
        // Answers a token at once; Firebase's getToken() returns null while the token is still
        // being generated.
        SharedPreferences prefs = ActivityThread.currentApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
