/*
 * Checks the device's connectivity on each call through the system ConnectivityManager; no user or
 * session data is read.
 */
package com.torvivex.viergewinntmultiplayer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SessionUtil {

	/**
	 * True when the device has a connected network: the ConnectivityManager's active network is
	 * connected. Then the start can load the stored user, or make one when there is none.
	 */
	public static boolean isLoggedIn(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network; the null check turns that into false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
