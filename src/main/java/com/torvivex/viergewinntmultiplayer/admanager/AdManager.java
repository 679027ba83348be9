/*
 * Sets up the ad manager for the Google market by giving the base class one banner loader and one
 * interstitial loader for each of the two ad vendors, AdMob and Facebook.
 */
package com.torvivex.viergewinntmultiplayer.admanager;

import android.content.Context;

import de.torvivex.ads.BaseAdManager;
import de.torvivex.ads.admob.AdMobBannerLoader;
import de.torvivex.ads.admob.AdmobInterstitialLoader;
import de.torvivex.ads.enums.AdVendor;
import de.torvivex.ads.facebook.FacebookBannerLoader;
import de.torvivex.ads.facebook.FacebookInterstitialLoader;
import de.torvivex.utilslib.market.Market;

public class AdManager extends BaseAdManager
{
    public AdManager(Context context)
    {
        // The base constructor must run first, so the market and the numeric argument reach the
        // base class before any loader is registered.
        super(context, Market.GOOGLE, 7);
        addBannerVendorLoader(AdVendor.AdMob, new AdMobBannerLoader());
        addBannerVendorLoader(AdVendor.Facebook, new FacebookBannerLoader());
        addInterstitialVendorLoader(AdVendor.AdMob, new AdmobInterstitialLoader());
        addInterstitialVendorLoader(AdVendor.Facebook, new FacebookInterstitialLoader());
    }
}
