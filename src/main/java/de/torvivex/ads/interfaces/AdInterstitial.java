/*
 * Contract for a loaded interstitial: two timings in milliseconds and the call that displays it.
 */
package de.torvivex.ads.interfaces;

/**
 * A loaded interstitial of any vendor.
 */
public interface AdInterstitial {
	/** @return ms the loading view is shown before the interstitial */
	int loadTime();

	/** @return ms before the next interstitial may be shown */
	int gap();

	void show();
}
