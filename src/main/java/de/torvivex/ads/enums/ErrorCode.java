package de.torvivex.ads.enums;

/**
 * Errors reported to {@link de.torvivex.ads.interfaces.AdListener#onError(ErrorCode)}.
 */
public enum ErrorCode {
	/** the ad server's reply could not be read or lacks network/channel */
	INVALID_DATA,
	/** no loader is registered for the network named by the ad server */
	VENDOR_UNKNOWN,
	/** the ad server could not be reached */
	NETWORK,
	/** the listener does not allow this ad */
	NOT_ALLOWED,
	/** an interstitial for this unit is already loading */
	ALREADY_LOADED
}
