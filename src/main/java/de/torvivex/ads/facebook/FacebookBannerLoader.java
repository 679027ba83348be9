/*
 * Builds a Facebook banner for a response, or returns null when the unit id is null or empty.
 * Screens of the xlarge class get the 90-pixel-high size and all others get 50. The view shows
 * itself once an ad loads and collapses when loading fails.
 */
package de.torvivex.ads.facebook;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import de.torvivex.ads.BaseBannerLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdView;
import de.torvivex.ads.interfaces.LoadListener;

/**
 * {@link BaseBannerLoader} implementation to load Facebook Banner.
 */
public class FacebookBannerLoader extends BaseBannerLoader{

	@Override
	public AdView load(Context ctx, final VolleyAdResponse response, AdListener adListener, LoadListener loadListener,
			String... devices) {
		Log.i("Facebook", "loading Banner...");
		
		final String unitId = response.id();
		
		FacebookBannerView bannerView = null;
		
		// TextUtils.isEmpty treats null and "" alike. In both cases no view is created and the
		// caller gets null.
		if(!TextUtils.isEmpty(unitId)) {
			
			final boolean isTablet = (ctx.getResources().getConfiguration().screenLayout
				    & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE;			
			
			//AddTestDevices
			if(devices != null) {
				// Test devices are registered through the static AdSettings, not on this view.
				for (String d : devices) 
					com.facebook.ads.AdSettings.addTestDevice(d);
			}
			
			final com.facebook.ads.AdSize adSize;
			
			// For example, an xlarge tablet gets BANNER_HEIGHT_90, while a large or normal screen
			// gets BANNER_HEIGHT_50.
			adSize = isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50;
			
			final com.facebook.ads.AdView facebookView = new com.facebook.ads.AdView(ctx, unitId, adSize);		

			facebookView.setAdListener(new com.facebook.ads.AdListener() {
				
				@Override
				public void onAdLoaded(Ad ad) {
					facebookView.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onError(Ad ad, AdError err) {
					// GONE, rather than INVISIBLE, makes a failed banner take no layout space.
					facebookView.setVisibility(View.GONE);
				}
				
				@Override
				public void onAdClicked(Ad ad) {
				}
			});
			facebookView.loadAd();
			// The wrapper is returned while loading is still in progress.
			bannerView = new FacebookBannerView(facebookView);
		}
		
		return bannerView;
	}

}
