/*
 * vendorName lowercases the constant under Locale.US, e.g. WebView to webview; renaming a constant
 * changes the name matched.
 */
package de.torvivex.ads.enums;

import java.util.Locale;

/**
 * The ad networks a loader can be registered for.
 */
public enum AdVendor {
	AdMob, Facebook, AdinCube, WebView;

	/**
	 * @return the name the ad server uses for this vendor in the "network" field, the lower-case
	 *         enum name (e.g. "admob")
	 */
	public String vendorName() {
		return name().toLowerCase(Locale.US);
	}
}
