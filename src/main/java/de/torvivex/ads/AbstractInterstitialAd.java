/*
 * Base for vendor interstitials: it keeps the ad server reply and answers loadTime and gap from
 * it, leaving only show to each subclass.
 */
package de.torvivex.ads;

import de.torvivex.ads.interfaces.AdInterstitial;

/**
 * Interstitial whose load time and gap come from the ad server's reply.
 */
public abstract class AbstractInterstitialAd implements AdInterstitial {

	private VolleyAdResponse response;

	public AbstractInterstitialAd(VolleyAdResponse response) {
		this.response = response;
	}

	@Override
	public int loadTime() {
		return response.loadTime();
	}

	@Override
	public int gap() {
		return response.interstitialGap();
	}
}
