/*
 * Remembers whether the user has answered the rating prompt, and opens the store page for the
 * given market. The answer is a single boolean stored under this class's full name in the
 * preferences file named after the package, which News also writes to. openMarket resolves the
 * market URL first and shows a toast instead of starting an activity when no app can handle it.
 */
package de.torvivex.rating;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import de.torvivex.utilslib.market.Market;

import java.util.List;

public class Rating {

    private static final String className = Rating.class.getName();
    private Market market;

    public Rating(Market market) {
        this.market = market;
    }

    public boolean isRated(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(className, false);
    }

    public void rate(Context context) {
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // following isRated already returns true.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(className, true).apply();
    }

    public void openMarket(Context context) {
        String uriString = market.getMarketUrl(context);

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uriString));

        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities that accept a plain startActivity of
        // this intent. An empty list sends control to the toast branch, whose message is
        // store_not_found formatted with the URL.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isIntentSafe = list.size() > 0;

        if (isIntentSafe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uriString)));
        } else {
            //Error
            String error = context.getString(R.string.store_not_found, uriString);
            Log.e(className, error);
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    }
}
