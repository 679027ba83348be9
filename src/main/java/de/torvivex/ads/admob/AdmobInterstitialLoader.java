/*
 * Starts loading an AdMob interstitial and reports the outcome only through the load listener.
 * Success hands over an AdMobInterstitialAd, and failure hands over null. The method returns
 * before either callback runs.
 */
package de.torvivex.ads.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import de.torvivex.ads.BaseInterstitialLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.LoadListener;

/**
 * {@link BaseInterstitialLoader} implementation to load AdMob Interstitials.
 */
public class AdmobInterstitialLoader extends BaseInterstitialLoader{
	/**
	 * Always returns null. The ad reaches the caller only through loadListener once AdMob reports
	 * it loaded. A load failure reaches loadListener as null.
	 */
	@Override
	public Void load(Context ctx, final VolleyAdResponse response, AdListener adListener, 
			final LoadListener loadListener, String... devices) {
		Log.i("AdMob", "loading Interstitial...");
		
		final String unitId = response.id();
		// Only logs the response's load time. Nothing else in this method uses it.
		Log.i("LoadTime", ": " + response.loadTime());
		final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(ctx);

		interstitial.setAdUnitId(unitId);
		// The anonymous listener captures the final interstitial and response, so onAdLoaded can
		// wrap exactly the object that was loaded.
		interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
			
			@Override
			public void onAdLoaded() {
				// With no load listener, a loaded ad is simply dropped.
				if(loadListener != null)
					loadListener.onLoaded(new AdMobInterstitialAd(interstitial, response));
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// The AdMob error code is only logged. The listener gets null with no reason
				// attached.
				Log.i("AdMob", "Interstitial failed to load: " + errorCode);
				if(loadListener != null)
					loadListener.onLoaded(null);
			}
		});
		AdRequest.Builder adRequest = new AdRequest.Builder();		
		if(devices != null) {
			for (String d : devices) 
				adRequest.addTestDevice(d);
		}
		// Loading is asynchronous, and its callbacks arrive after this method has already returned
		// null.
		interstitial.loadAd(adRequest.build());
		
		return null;
	}
}
