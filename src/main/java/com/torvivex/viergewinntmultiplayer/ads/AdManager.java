/*
 * Sets up the app's ad manager for the Google market and registers banner and interstitial loaders
 * for AdMob, Facebook and AdinCube, each vendor under its AdVendor key.
 */
package com.torvivex.viergewinntmultiplayer.ads;

import android.content.Context;

import de.torvivex.ads.BaseAdManager;
import de.torvivex.ads.adincube.AdinCubeBannerLoader;
import de.torvivex.ads.adincube.AdinCubeInitializer;
import de.torvivex.ads.adincube.AdinCubeInterstitialLoader;
import de.torvivex.ads.admob.AdMobBannerLoader;
import de.torvivex.ads.admob.AdmobInterstitialLoader;
import de.torvivex.ads.enums.AdVendor;
import de.torvivex.ads.facebook.FacebookBannerLoader;
import de.torvivex.ads.facebook.FacebookInterstitialLoader;
import de.torvivex.utilslib.market.Market;

public class AdManager extends BaseAdManager {

    public AdManager(Context ctx) {
        // The market is fixed to GOOGLE here, independent of AppSettings.market.
        super(ctx, Market.GOOGLE, 11);

        // Hinzufügen der Ad-Vendor Lader
        addBannerVendorLoader(AdVendor.AdMob, new AdMobBannerLoader());
        addBannerVendorLoader(AdVendor.Facebook, new FacebookBannerLoader());
        // Each AdinCube loader gets its own AdinCubeInitializer instance; the banner and
        // interstitial loaders do not share one.
        addBannerVendorLoader(AdVendor.AdinCube, new AdinCubeBannerLoader(new AdinCubeInitializer("")));

        addInterstitialVendorLoader(AdVendor.AdMob, new AdmobInterstitialLoader());
        addInterstitialVendorLoader(AdVendor.Facebook, new FacebookInterstitialLoader());
        addInterstitialVendorLoader(AdVendor.AdinCube, new AdinCubeInterstitialLoader(new AdinCubeInitializer("")));
    }

}
