/*
 * Pairs an AdMob interstitial with the response it was loaded for. show() hands the call straight
 * to AdMob, so it assumes the ad has already loaded.
 */
package de.torvivex.ads.admob;

import com.google.android.gms.ads.InterstitialAd;

import de.torvivex.ads.AbstractInterstitialAd;
import de.torvivex.ads.VolleyAdResponse;

/**
 * {@link AbstractInterstitialAd} implementation to show AdMob interstitial.
 */
public class AdMobInterstitialAd extends AbstractInterstitialAd {
	private InterstitialAd mAd;
	
	public AdMobInterstitialAd(InterstitialAd ad, VolleyAdResponse response) {
		super(response);
		mAd = ad;
	}

	@Override
	public void show() {
		// The loader builds this object only from onAdLoaded, so show is reached with a loaded ad.
		mAd.show();
	}

}
