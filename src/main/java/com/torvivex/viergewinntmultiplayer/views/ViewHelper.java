package com.torvivex.viergewinntmultiplayer.views;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.torvivex.viergewinntmultiplayer.R;

import java.text.DecimalFormat;
import java.util.Locale;

public class ViewHelper {
    public static int getRankRes(Context context, String xRank) {
        try {
            // Looks up the drawable named "rank" + xRank, e.g. "3" gives rank3. getIdentifier
            // returns 0 when there is no such resource, which falls back to rank1.
            int resId = context.getResources().getIdentifier("rank" + xRank, "drawable", context.getPackageName());
            if (resId == 0) throw new Resources.NotFoundException("rank" + xRank);
            return resId;
        } catch (Exception e1) {
            return context.getResources().getIdentifier("rank1", "drawable", context.getPackageName());
        }
    }

    public static int getCCRes(Context context, String xCC) {
        int flagResID = 0;
        try {
            // Looks up the drawable "flag_" + xCC, e.g. "de" gives flag_de, or the "eu" flag when
            // it is missing.
            flagResID =
                context.getResources().getIdentifier("flag_" + xCC, "drawable",
                    context.getPackageName());
            if (flagResID == 0) throw new Resources.NotFoundException("flag_" + xCC);
        } catch (Exception e1) {
            flagResID =
                context.getResources().getIdentifier("eu", "drawable",
                    context.getPackageName());
        }

        return flagResID;
    }

    public static String generateNumberOutput(Context context, String number) {
    
        // Always two decimals with the default locale's separator, e.g. "3" gives "3.00", or
        // "3,00" in German. Input that is null or not a number gives "".
        DecimalFormat dfA = new DecimalFormat("0.00");
        String sLocPoints = "";
        try {
            sLocPoints = dfA.format(Float.parseFloat(number));
        } catch (Exception e) {
            // not a number: leave the output empty
        }
        return sLocPoints;
    }

    /**
     * belegt eine TextView (tv) mit den lokalisiert formatierten Punkten (yPoints); negative
     * Punktezahlen werden rot, alle anderen grün dargestellt.
     * 
     * @param yPoints
     *            die Punkte als String
     */
    public static void generateTextViewPoints(Context context, TextView tv, String yPoints) {
        String locPoints = generateNumberOutput(context, yPoints);
        // The shown text comes from getLocPoints, grouped per locale, while the colour below comes
        // from the two-decimal string.
        tv.setText(context.getResources().getString(R.string.points_pp, ViewHelper.getLocPoints(context, yPoints)));
    
        // The sign is read from the formatted text, so input that is not a number gives "" and
        // shows green.
        if (locPoints.contains("-")) {
            tv.setTextColor(context.getResources().getColor(R.color.text_red));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.text_green));
        }
    }

    public static void generateStatusTextView(Context pContext, TextView tv, String xStatus) {
        tv.setText(xStatus);
        // Case-sensitive substring tests, with "ame" checked before "Online". xStatus must not be
        // null.
        if (xStatus.contains("ame")) {
            tv.setTextColor(pContext.getResources().getColor(R.color.text_orange));
        } else {
            if (xStatus.contains("Online")) {
                tv.setTextColor(pContext.getResources()
                    .getColor(R.color.text_green));
            } else {
                tv.setTextColor(pContext.getResources().getColor(R.color.text_red));
            }
        }
    }

    public static void generateStatusTextView(Context pContext, MyTextView tv, String xStatus) {
        tv.setText(xStatus);
        // This overload only matches the upper-case keys, so "Game" falls through to red here.
        if (xStatus.contains("GAME")) {
            tv.setTextColor(pContext.getResources().getColor(R.color.text_orange));
        } else {
            if (xStatus.contains("LOBBY")) {
                tv.setTextColor(pContext.getResources()
                    .getColor(R.color.text_green));
            } else {
                tv.setTextColor(pContext.getResources().getColor(R.color.text_red));
            }
        }
    }

    /**
     * Punkte werden lokalisiert angezeigt; also z.B. mit Tausendertrennzeichen
     * 
     * @param yPoints
     *            die Punkte als String
     * @return die formatierten Punkte oder ein leerer String, wenn yPoints keine Zahl ist
     */
    public static String getLocPoints(Context context, String yPoints) {
        // Uses the default locale's grouping and decimal symbols, e.g. 1234.5 gives "1,234.5" in
        // English and "1.234,5" in German, with at most 3 fraction digits.
        DecimalFormat myFormatter =
            (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
        String sLocPoints = "";
        try {
            sLocPoints = myFormatter.format(Double.parseDouble(yPoints));
        } catch (Exception e) {
            // not a number: leave the output empty
        }
        return sLocPoints;
    }

}
