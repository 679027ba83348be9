/*
 * Builds, without showing it, a three-button dialog around a Rating. Yes records the rating flag
 * and then opens the store, while No records the flag only. Later has no listener, so it just
 * closes the dialog and leaves isRated false, which lets the prompt appear again.
 */
package de.torvivex.rating;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class RatingDialog {
    public static Dialog forRating(final Context context, final Rating rating) {
        return new AlertDialog.Builder(context).setTitle(context.getString(R.string.rate_title)).setMessage(context.getString(R.string.rate_message)).setPositiveButton(context.getString(R.string.rate_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rating.rate(context);
                rating.openMarket(context);
            }
        }).setNeutralButton(context.getString(R.string.rate_later), null).setNegativeButton(context.getString(R.string.rate_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rating.rate(context);
            }
        }).create();
    }
}
