/*
 * Builds an AlertDialog showing a NewsData item's title and message, with button labels taken from
 * its positive and negative fields. Accepting passes the item to News.handleNewsData with the same
 * context and listener, and declining only closes the dialog.
 */
package de.torvivex.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class NewsDialog {
    /**
     * The dialog is created but not shown; the caller must call show on it.
     */
    public static Dialog forNewsBoxAndData(final Context context, final News news, final News.NewsData data, final News.NewsListener listener) {
        return new AlertDialog.Builder(context).setTitle(data.title).setMessage(data.message).setPositiveButton(data.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                news.handleNewsData(context, data, listener);
            }
        }).setNegativeButton(data.negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing to do; the dialog is just dismissed
            }
        }).create();
    }
}
