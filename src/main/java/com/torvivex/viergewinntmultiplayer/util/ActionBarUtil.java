/*
 * Hides the activity's action bar on API 11 and later; on older versions it does nothing.
 */
package com.torvivex.viergewinntmultiplayer.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.Window;

@SuppressLint("NewApi")
public class ActionBarUtil {
	private static final String TAG = ActionBarUtil.class.getSimpleName();

	public static void hideActionBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Both calls can throw, for example when a feature is requested after content is set
			// or when getActionBar returns null. Any exception is swallowed and the bar is left as
			// it is.
			try {
				activity.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
				activity.getActionBar().hide();
			} catch (Exception e) {
			}
		}
	}
}
