package com.torvivex.viergewinntmultiplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SessionUtil {

	/**
	 * True when a current user is stored: the activity's preferences hold a non-empty
	 * "currentUser", the file and key UserStore.load and save use.
	 */
	public static boolean isLoggedIn(Context ctx) {
		SharedPreferences settings = ((Activity) ctx).getPreferences(Context.MODE_PRIVATE);
		return !settings.getString("currentUser", "").equalsIgnoreCase("");
	}
}
