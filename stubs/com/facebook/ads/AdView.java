/*
 * Stand-in for Facebook Audience Network's banner view com.facebook.ads.AdView: a plain, empty
 * View. Loading fetches nothing and calls no listener; the view is only placed in the layout.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
    }

    /** Fetches nothing. */
    public void loadAd() {
    }

    public void destroy() {
    }
}
