package com.torvivex.viergewinntmultiplayer.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Some simple handlers for layout-changes
 */
public class ViewHelper {
	/**
	 * sets a view background
	 *
	 * @param context used to load the drawable
	 * @param v
	 * @param id
	 */
	@SuppressWarnings("deprecation")
	public static void setBackground(Context context, View v, int id) {
		// setBackground exists from API 16 on. This branch keeps API 16 and below on
		// setBackgroundDrawable.
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackgroundDrawable(context.getResources().getDrawable(id));
		} else {
			v.setBackground(context.getResources().getDrawable(id));
		}
	}

	/**
	 * sets background for actionbar
	 *
	 * @param context Activity or Context with Actionbar
	 * @param hex     color hex as string, e.g. "#ace4da"
	 */
	public static void setActionBarBackground(Activity context, String hex) {
		// need API 11 or bigger
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Color.parseColor throws IllegalArgumentException for strings it cannot parse, for
			// example "ace4da" without the leading '#'.
			context.getActionBar().setBackgroundDrawable(new ColorDrawable(Color
					.parseColor(hex)));
		}
	}

	/**
	 * sets the title of the actionbar
	 *
	 * @param context Activity or Context with Actionbar
	 * @param title   string to be setted
	 */
	@SuppressWarnings("deprecation")
	public static void setTitle(Activity context, String title) {
		// need API 11 or bigger
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Custom view display is switched off and title and home display switched on, so the
			// plain title set below is what shows.
			context.getActionBar().setDisplayShowCustomEnabled(false);
			context.getActionBar().setDisplayShowTitleEnabled(true);
			context.getActionBar().setDisplayShowHomeEnabled(true);

			context.getActionBar().setTitle(title);
		} else {
			context.setTitle(title);
		}
	}

	/**
	 * sets the titletext color for actionbar
	 *
	 * @param context Activity or Context with Actionbar
	 * @param hex     color hex as string, e.g. "#ace4da"
	 */
	public static void setActionBarTextColor(Activity context, String hex) {
		// need API 11 or bigger
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Same runtime lookup of the framework title view id as elsewhere. If the id or the
			// view is missing, the call silently does nothing.
			int actionBarTitle = Resources.getSystem()
					.getIdentifier("action_bar_title", "id", "android");

			if (actionBarTitle > 0) {
				TextView actionBarTextView = (TextView) context
						.findViewById(actionBarTitle);
				if (actionBarTextView != null) {
					actionBarTextView.setTextColor(Color.parseColor(hex));
				}
			}
		}
	}

	/**
	 * Set the way back button enabled
	 * <p>
	 * will be affected to the whole app
	 */
	@SuppressWarnings("deprecation")
	public static void setBackBButtonActionbar(Activity context, boolean enabled) {
		// need API 11 or bigger
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			context.getActionBar().setDisplayHomeAsUpEnabled(enabled);
		}
	}

	@SuppressWarnings("deprecation")
	public static void setActionBarIconEnabled(Activity context, boolean enabled) {
		// need API 11 or bigger
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Toggles only the home icon. This does nothing below API 11.
			context.getActionBar().setDisplayShowHomeEnabled(enabled);
		}
	}

	/**
	 * Just rounds the double to a given start- and endplace in a sring without
	 * unwished symbols
	 *
	 * @param from  start place (e.g. 3 is 3.00 )
	 * @param to    end place (e.g 0 then 3.00 becomes 3)
	 * @param value double to be converted
	 * @return converted string
	 */
	public static String formatDouble(int from, int to, double value) {
		// Separators follow the default locale. For example, 1234.5 with from 2 and to 2 gives
		// "1,234.50" in English and "1.234,50" in German.
		NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
		formatter.setMaximumFractionDigits(to);
		// Set after the maximum. When from exceeds to, NumberFormat raises the maximum to match,
		// so from 3 and to 0 still gives "3.000".
		formatter.setMinimumFractionDigits(from);
		return formatter.format(value);
	}

	/**
	 * Just rounds the double as string to a given start- and endplace in a
	 * sring without unwished symbols
	 *
	 * @param from  start place (e.g. 3 is 3.00 )
	 * @param to    end place (e.g 0 then 3.00 becomes 3)
	 * @param value double as string to be converted
	 * @return converted string
	 */
	public static String formatDouble(int from, int to, String value) {
		if (value == "" || value == null)
			return "";
		try {
			// Text that Double.parseDouble rejects, including an empty string, yields "".
			return formatDouble(from, to, Double.parseDouble(value));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * sets an image source
	 *
	 * @param v
	 * @param id
	 */
	public static void setImageSource(Context context, ImageView v, int id) {
		// Up to API 16 the resource id is passed directly. Later versions load the drawable
		// through the given context's resources.
		if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			v.setImageResource(id);
		} else {
			v.setImageDrawable(context.getResources().getDrawable(id));
		}
	}


}
