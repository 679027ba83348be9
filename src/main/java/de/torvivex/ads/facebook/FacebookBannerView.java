/*
 * Adapts a Facebook banner to AdView: only destroy is forwarded, pause and resume are empty, and
 * view returns the banner itself for the layout.
 */
package de.torvivex.ads.facebook;

import android.view.View;

import de.torvivex.ads.interfaces.AdView;

/**
 * {@link AdView} wrapping a Facebook banner. Facebook banners have no pause or
 * resume.
 */
public class FacebookBannerView implements AdView {
	private com.facebook.ads.AdView adView;

	public FacebookBannerView(com.facebook.ads.AdView adView) {
		this.adView = adView;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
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
