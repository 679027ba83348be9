/*
 * Starts loading a Facebook interstitial and reports the outcome only through the load listener.
 * Success hands over a FacebookInterstitialAd, and an error hands over null. The same listener
 * also destroys the Facebook ad once it has been displayed, and again when it is dismissed.
 */
package de.torvivex.ads.facebook;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import de.torvivex.ads.BaseInterstitialLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.LoadListener;

/**
 * {@link BaseInterstitialLoader} implementation to load Facebook Interstitials.
 */
public class FacebookInterstitialLoader extends BaseInterstitialLoader{

	/**
	 * Always returns null. The loaded ad is handed to loadListener from onAdLoaded. Errors are
	 * logged and reach loadListener as null.
	 */
	@Override
	public Void load(Context ctx, final VolleyAdResponse response, AdListener adListener,
			final LoadListener loadListener, String... devices) {
		Log.i("Facebook", "loading Interstitial...");
		final String unitId = response.id();

		// Test device ids go into the static AdSettings before the ad object is created and
		// loaded.
		if(devices != null) {
			for (String d : devices) 
				com.facebook.ads.AdSettings.addTestDevice(d);
		}		
		
		final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(ctx, unitId);
		
		interstitialAd.setAdListener(new InterstitialAdListener() {
			
			@Override
			public void onError(Ad ad, AdError err) {
				// The log line names the unit id, so failures can be traced to a specific channel.
				Log.i("Ads Facebook Error", "Channel : " + unitId + " / Error : " + err.getErrorMessage());
				if(loadListener != null)
					loadListener.onLoaded(null);
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				Log.i("Facebook Ads", "Ad loaded");
				// The wrapper keeps the same interstitialAd that this listener later destroys
				// after display.
				if(loadListener != null)
					loadListener.onLoaded(new FacebookInterstitialAd(interstitialAd, response));
				
			}
			
			@Override
			public void onAdClicked(Ad ad) {
				
			}

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// The ad is destroyed as soon as it is displayed, so a wrapper cannot be shown a
				// second time.
				if(interstitialAd != null)
					interstitialAd.destroy();
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Dismissal calls destroy again on the same object.
				if(interstitialAd != null)
					interstitialAd.destroy();				
			}
		});
		
		Log.i("Facebook Ads", "loadAd");
		// Loading is asynchronous, and this method returns null before any callback fires.
		interstitialAd.loadAd();
		return null;
	}

}
