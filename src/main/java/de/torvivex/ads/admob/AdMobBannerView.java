/*
 * Adapts an AdMob banner to AdView by forwarding pause, resume and destroy one to one and
 * returning the banner itself as the view to place.
 */
package de.torvivex.ads.admob;

import android.view.View;

import de.torvivex.ads.interfaces.AdView;

/**
 * {@link AdView} wrapping an AdMob banner.
 */
public class AdMobBannerView implements AdView {
	private com.google.android.gms.ads.AdView adView;

	public AdMobBannerView(com.google.android.gms.ads.AdView adView) {
		this.adView = adView;
	}

	@Override
	public void pause() {
		adView.pause();
	}

	@Override
	public void resume() {
		adView.resume();
	}

	@Override
	public void destroy() {
		adView.destroy();
	}

	@Override
	public View view() {
		return adView;
	}
}
