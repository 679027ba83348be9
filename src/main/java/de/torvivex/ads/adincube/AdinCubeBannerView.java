/*
 * Adapts the held banner to AdView: view returns the banner itself for the layout, while the three
 * life-cycle calls are left empty.
 */
package de.torvivex.ads.adincube;

import android.view.View;

import com.adincube.sdk.d_2;

import de.torvivex.ads.interfaces.AdView;

/**
 * {@link AdView} wrapping an AdinCube banner; the SDK handles its life cycle
 * itself, so pause, resume and destroy do nothing.
 */
public class AdinCubeBannerView implements AdView {
    /**
     * Returned by view as is, so its type must be a View.
     */
    private d_2 bannerView;

    public AdinCubeBannerView(d_2 bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public View view() {
        return bannerView;
    }
}
