/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.Ad: the ad passed to listeners.
 */
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's Ad, which declares loadAd, destroy and getPlacementId.
 */
public interface Ad {
}
