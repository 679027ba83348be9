package de.torvivex.ads.interfaces;

/**
 * Called when an interstitial has finished loading.
 */
public interface LoadListener {
	/**
	 * @param ad
	 *            the loaded interstitial, or null when none could be loaded
	 */
	void onLoaded(AdInterstitial ad);
}
