/*
 * Lists the stores the app ships to, each with a short name and a store-link template.
 * getMarketUrl fills the template's single %s with the running app's package name.
 */
package de.torvivex.utilslib.market;

import android.content.Context;

/**
 * The app stores the app is published in.
 */
public enum Market {
    /**
     * Each template holds exactly one %s, filled by getMarketUrl.
     */
    GOOGLE("google", "market://details?id=%s"),
    AMAZON("amazon", "amzn://apps/android?p=%s");

    private final String shortName;
    private final String marketUrl;

    Market(String shortName, String marketUrl) {
        this.shortName = shortName;
        this.marketUrl = marketUrl;
    }

    /**
     * @return the key the ad and news servers use for this store, e.g. "google"
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * @return the store page of this app, e.g. "market://details?id=" followed by the package name
     */
    public String getMarketUrl(Context context) {
        return String.format(marketUrl, context.getPackageName());
    }
}
