/*
 * Builds an AdMob smart banner for a response and returns it wrapped in an AdMobBannerView. The
 * size is fixed to SMART_BANNER rather than picked by screen class. Test devices are added to the
 * request before loading.
 */
package de.torvivex.ads.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import de.torvivex.ads.BaseBannerLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdView;
import de.torvivex.ads.interfaces.LoadListener;

/**
 * {@link BaseBannerLoader} implementation to load AdMob smart banner.
 */
public class AdMobSmartBannerLoader extends BaseBannerLoader{

	@Override
	public AdView load(Context ctx, VolleyAdResponse response, AdListener adListener,
			LoadListener loadListener, String... devices) {
		Log.i("AdMob", "loading Smart Banner...");
		
		com.google.android.gms.ads.AdView adMobView;
		
		// With SMART_BANNER, AdMob sizes the ad to the screen width, so no tablet check is needed
		// here.
		final AdSize adSize = AdSize.SMART_BANNER;
		
		final String unitId = response.id();
				
		adMobView = new com.google.android.gms.ads.AdView(ctx);
		
		adMobView.setAdUnitId(unitId);
		adMobView.setAdSize(adSize);
		
		AdRequest.Builder adRequest = new AdRequest.Builder();
		
		// A null varargs array means a plain request. Otherwise each id becomes a test device.
		if(devices != null) {
			for (String d : devices) 
				adRequest.addTestDevice(d);
		}
		adMobView.loadAd(adRequest.build());
		
		// The view is returned while the ad is still loading.
		return new AdMobBannerView(adMobView);
	}

}
