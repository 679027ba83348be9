/*
 * Stand-in for the obfuscated Google Play services class com.google.android.gms.common.c
 * (GoogleApiAvailability). Play services count as present: a() on the instance answers 0 (SUCCESS).
 */
package com.google.android.gms.common;

import android.content.Context;

public class c {

    private static final c INSTANCE = new c();

    /** getInstance() */
    public static c a() {
        return INSTANCE;
    }

    /** isGooglePlayServicesAvailable(Context): always 0 (SUCCESS). */
    public int a(Context context) {
        return 0;
    }
}
