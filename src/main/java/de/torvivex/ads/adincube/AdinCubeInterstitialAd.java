/*
 * Wraps a loaded interstitial. show() passes the stored context to the SDK, so that context must
 * be an Activity or the cast throws.
 */
package de.torvivex.ads.adincube;

import android.app.Activity;
import android.content.Context;

import com.adincube.sdk.a_2;

import de.torvivex.ads.AbstractInterstitialAd;
import de.torvivex.ads.VolleyAdResponse;

public class AdinCubeInterstitialAd extends AbstractInterstitialAd {

    private Context ctx;

    public AdinCubeInterstitialAd(Context ctx, VolleyAdResponse response) {
        super(response);
        this.ctx = ctx;
    }

    @Override
    public void show() {
        a_2.b.b((Activity)ctx);
    }
}
