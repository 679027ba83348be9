/*
 * Builds an AdMob banner for one ad response and returns it straight away, wrapped in an
 * AdMobBannerView. The banner size comes from the screen-size class, and the ad unit is the
 * response id. Any test devices are added to the request before loading starts.
 */
package de.torvivex.ads.admob;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import de.torvivex.ads.BaseBannerLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdView;
import de.torvivex.ads.interfaces.LoadListener;

/**
 * {@link BaseBannerLoader} implementation to load AdMob Banner. 
 */
public class AdMobBannerLoader extends BaseBannerLoader {

	@Override
	public AdView load(Context ctx, final VolleyAdResponse response, AdListener adListener, LoadListener loadListener,
			String... devices) {
		Log.i("AdMob", "loading Banner...");
		
		com.google.android.gms.ads.AdView adMobView;
		
		// Leaderboard on xlarge screens, default banner otherwise
		final boolean isTablet = (ctx.getResources().getConfiguration().screenLayout
			    & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE;
		
		// Only the xlarge class compares greater than SCREENLAYOUT_SIZE_LARGE, so a large-class
		// screen still gets BANNER, not LEADERBOARD.
		final AdSize adSize = isTablet ? AdSize.LEADERBOARD : AdSize.BANNER;
		
		final String unitId = response.id();
				
		adMobView = new com.google.android.gms.ads.AdView(ctx);
		
		adMobView.setAdUnitId(unitId);
		adMobView.setAdSize(adSize);
		
		AdRequest.Builder adRequest = new AdRequest.Builder();
		
		// A null varargs array is skipped. Each given id is added to the request as a test device.
		if(devices != null) {
			for (String d : devices) 
				adRequest.addTestDevice(d);
		}
		// Loading runs asynchronously, so the wrapped view below is returned before any ad has
		// arrived.
		adMobView.loadAd(adRequest.build());
		
		return new AdMobBannerView(adMobView);
	}

}
