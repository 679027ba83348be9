/*
 * Reads and writes single int values in a named, private SharedPreferences file.
 */
package com.torvivex.viergewinntmultiplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

	public static int getIntPref(Context ctx, String prefsName, String prefKey) {
		SharedPreferences pref = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// A missing key returns -1, which cannot be told apart from a stored -1.
		return pref.getInt(prefKey, -1);
	}

	public static boolean putIntPref(Context ctx, String prefsName, String prefKey, int value) {
		SharedPreferences pref = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(prefKey, value);
		// commit writes synchronously and returns whether the write succeeded.
		return edit.commit();
	}
}
