/*
 * Interstitial that keeps a loaded Facebook InterstitialAd and calls its show; loadTime and gap
 * come from the ad server reply held by the base class.
 */
package de.torvivex.ads.facebook;

import com.facebook.ads.InterstitialAd;

import de.torvivex.ads.AbstractInterstitialAd;
import de.torvivex.ads.VolleyAdResponse;

/**
 * {@link AbstractInterstitialAd} implementation to show Facebook interstitials.
 */
public class FacebookInterstitialAd extends AbstractInterstitialAd {
	private InterstitialAd interstitialAd;

	public FacebookInterstitialAd(InterstitialAd interstitialAd, VolleyAdResponse response) {
		super(response);
		this.interstitialAd = interstitialAd;
	}

	@Override
	public void show() {
		interstitialAd.show();
	}
}
