/*
 * The value sent is the constant's name lowercased under Locale.US, so renaming a constant changes
 * it.
 */
package de.torvivex.ads.enums;

import java.util.Locale;

/**
 * The ad formats requested from the ad server.
 */
public enum AdSize implements de.torvivex.ads.interfaces.AdSize {
	Banner, Interstitial;

	/**
	 * @return the lower-case enum name (e.g. "banner"), sent as "size"
	 */
	@Override
	public String size() {
		return name().toLowerCase(Locale.US);
	}
}
