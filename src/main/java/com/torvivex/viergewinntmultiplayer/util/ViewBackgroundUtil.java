/*
 * Sets a view's background from a drawable resource, choosing the setter by API level.
 */
package com.torvivex.viergewinntmultiplayer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;

@SuppressLint("NewApi")
public class ViewBackgroundUtil {
	public static void setBackgroundFromResource(Context ctx, View view, int bgRes) {
		// setBackground exists from API 16, but this check sends API 16 itself down the older
		// setBackgroundDrawable path.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackgroundDrawable(ctx.getResources().getDrawable(bgRes));
		} else {
			view.setBackground(ctx.getResources().getDrawable(bgRes));
		}
	}

}
