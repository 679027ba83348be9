/*
 * Logs a message at error level under the given tag through android.util.Log.
 */
package com.torvivex.viergewinntmultiplayer.util;

import android.util.Log;

public class LogUtil {
	public static void logError(String tag, String error) {
		Log.e(tag, error);
	}
}
