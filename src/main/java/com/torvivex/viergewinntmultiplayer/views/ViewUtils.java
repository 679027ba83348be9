/*
 * Static helpers that look up drawables by built resource names, with a fallback drawable, and
 * format numeric strings, returning "" when parsing fails. They also set a TextView's text and
 * pick its colour from the value.
 */
package com.torvivex.viergewinntmultiplayer.views;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.torvivex.fourinarow.R;

import java.text.DecimalFormat;
import java.util.Locale;

public class ViewUtils {

	public static int getRankDrawableId(Context context,
			String rank) {
		// Builds a resource name like "rank5" from "5"; getIdentifier returns 0 if no such
		// drawable exists, which falls back to rank1.
		int resId=0;
		try {
			// get rank resource id via name
			resId = context.getResources().getIdentifier("rank" + rank,
					"drawable", context.getPackageName());
			if (resId == 0) throw new Resources.NotFoundException("rank" + rank);
		} catch (Exception e) {
			// no image for this rank existing - > get standard image
			resId = context.getResources().getIdentifier("rank1", "drawable",
					context.getPackageName());

		}
		return resId;
	}

	public static int getFlagDrawableId(Context context,
			String countryIso) {
		int resId=0;

		try {
			// get flag resource id via name

			resId = context.getResources().getIdentifier(
					"flag_" + countryIso, "drawable",
					context.getPackageName());
			// Turning a 0 lookup into an exception sends it to the same fallback as any other
			// failure.
			if (resId == 0) throw new Resources.NotFoundException("flag_" + countryIso);
		} catch (Exception e) {

			// no flag for this country: the "eu" flag (not a "flag_"-prefixed name)
			resId = context.getResources().getIdentifier("eu", "drawable",
					context.getPackageName());

		}
		return resId;
	}

	public static String formatTwoDecimals(Context context,
			String number) {
		String formattedNumber = "";
		// The pattern keeps exactly two decimals, so "3.14159" becomes "3.14" and "0.5" becomes
		// "0.50", using the default locale's separator.
		DecimalFormat df = new DecimalFormat("0.00");
		try {
			// A null or non-numeric input throws here and leaves the result as "".
			formattedNumber = df.format(Float.parseFloat(number));
		} catch (Exception e) {
		}
		return formattedNumber;
	}

	public static void setPointsText(Context context,
			TextView tv, String points) {
		String formatted = formatTwoDecimals(context, points);
		// The displayed text uses the locale-grouped form; the two-decimal form is only used for
		// the sign test below.
		tv.setText(context.getResources().getString(R.string.points_pp, formatNumber(context, points)));
		// "-12.5" formats to "-12.50" and turns red; an unparsable value gives "" and turns green.
		if (formatted.contains("-"))
			tv.setTextColor(context.getResources().getColor(
					R.color.text_red));
		else {
			tv.setTextColor(context.getResources().getColor(
					R.color.text_green));
		}
	}

	public static void setStatusText(Context context,
			MyTextView subTitle, String status) {
		subTitle.setText(status);
		// GAME is tested before LOBBY, so a status containing both is orange. The test is
		// case-sensitive, and any other status is red.
		if (status.contains("GAME")) {
			subTitle.setTextColor(context.getResources().getColor(
					R.color.text_orange));
		} else if (status.contains("LOBBY")) {
			subTitle.setTextColor(context.getResources().getColor(
					R.color.text_green));
		} else {
			subTitle.setTextColor(context.getResources().getColor(
					R.color.text_red));
		}
	}

	public static String formatNumber(Context context,
			String number) {
		// With default fraction digits, "1234.5678" formats to "1,234.568" in a US locale.
		DecimalFormat formatter = (DecimalFormat) DecimalFormat
				.getInstance(Locale.getDefault());
		String result = "";
		try {
			result = formatter.format(Double.parseDouble(number));
		} catch (Exception e) {
		}
		return result;
	}

}
