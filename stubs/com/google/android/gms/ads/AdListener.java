/*
 * Stand-in for AdMob's com.google.android.gms.ads.AdListener: callbacks of an InterstitialAd.
 */
package com.google.android.gms.ads;

/**
 * Only two callbacks here; AdMob's AdListener also has onAdOpened and onAdClosed.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    /** @param errorCode e.g. 3 (ERROR_CODE_NO_FILL) */
    public void onAdFailedToLoad(int errorCode) {
    }
}
