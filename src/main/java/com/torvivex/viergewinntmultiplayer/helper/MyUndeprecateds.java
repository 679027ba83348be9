/*
 * Sets a view's alpha, but logs an error and does nothing when the view is null.
 */
package com.torvivex.viergewinntmultiplayer.helper;

import android.util.Log;
import android.view.View;

public class MyUndeprecateds {

	@SuppressWarnings("deprecation")
	public static void setAlpha(View view, float alpha){
		if(view == null) {
			Log.e("MyUndeprecateds", "no view");
			return;
		}
		view.setAlpha(alpha);
	}
}
