package de.torvivex.ads;

import android.content.Context;

import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdView;
import de.torvivex.ads.interfaces.LoadListener;

/**
 * Loads a banner of one vendor; registered with
 * {@link BaseAdManager#addBannerVendorLoader}.
 */
public abstract class BaseBannerLoader {

	/**
	 * @param testDevices
	 *            test device ids, may be null
	 * @return the banner to place, or null when none can be built
	 */
	public abstract AdView load(Context ctx, VolleyAdResponse response,
			AdListener adListener, LoadListener loadListener,
			String... testDevices);
}
