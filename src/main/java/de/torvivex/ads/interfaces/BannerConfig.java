package de.torvivex.ads.interfaces;

/**
 * Placement of a banner.
 */
public interface BannerConfig {
	/** @return id of the ViewGroup the banner is added to */
	int viewRes();

	/** @return RelativeLayout rule (e.g. ALIGN_PARENT_BOTTOM) used when that ViewGroup is a RelativeLayout */
	int gravity();
}
