/*
 * Lets the screen veto banners and interstitials, supply placement and a loading view, and receive
 * ad errors as ErrorCode values.
 */
package de.torvivex.ads.interfaces;

import de.torvivex.ads.enums.ErrorCode;

/**
 * Implemented by the screen showing ads.
 */
public interface AdListener {
	boolean allowBanner();

	boolean allowInterstitial();

	/** @return where the banner is placed */
	BannerConfig config();

	/** @return the view shown while an interstitial is waiting for its load time */
	AdLoadingView loadingView();

	void onError(ErrorCode errorCode);
}
