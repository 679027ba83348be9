package de.torvivex.ads;

import android.content.Context;

import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.LoadListener;

/**
 * Loads an interstitial of one vendor; registered with
 * {@link BaseAdManager#addInterstitialVendorLoader}. The interstitial (or null
 * when none could be loaded) is handed to the loadListener.
 */
public abstract class BaseInterstitialLoader {

	/**
	 * @param testDevices
	 *            test device ids, may be null
	 * @return always null; the result goes to loadListener
	 */
	public abstract Void load(Context ctx, VolleyAdResponse response,
			AdListener adListener, LoadListener loadListener,
			String... testDevices);
}
