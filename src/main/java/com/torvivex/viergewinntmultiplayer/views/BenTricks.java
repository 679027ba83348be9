/*
 * Keeps a running start counter in private shared preferences: incrementStarts reads the current
 * value through getStarts and stores it plus one.
 */
package com.torvivex.viergewinntmultiplayer.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class BenTricks {
    private static final String PREFS = "lbtricks";
    private static final String PREF_STARTS = "starts";


    public static void incrementStarts(final Context ctx) {
        // The context is cast to Activity, so any other Context type throws ClassCastException
        // here and in getStarts.
        SharedPreferences prefs = ((Activity) ctx).getSharedPreferences(PREFS,
                Context.MODE_PRIVATE);
        Editor ed = prefs.edit();
        // On the first call the key is missing, getStarts returns the default 0, and 1 is stored.
        ed.putInt(PREF_STARTS, getStarts(ctx) + 1);
        ed.commit();
    }

    public static int getStarts(final Context ctx) {
        return ((Activity) ctx).getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getInt(PREF_STARTS, 0);
    }

}
