/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdListener.
 */
package com.facebook.ads;

/**
 * This interface lacks onLoggingImpression, which the SDK's AdListener also declares.
 */
public interface AdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);
}
