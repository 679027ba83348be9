/*
 * Sets a view's alpha, or logs an error and does nothing when the view is null.
 */
package com.torvivex.viergewinntmultiplayer.util;

import android.util.Log;
import android.view.View;

public class ViewUtil {

	public static void setViewAlpha(View view, float alpha) {
		if (view == null) {
			Log.e("MyUndeprecateds", "no view");
			return;
		}
		view.setAlpha(alpha);
	}
}
