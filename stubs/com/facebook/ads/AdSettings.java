/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdSettings. The stand-in ads fetch
 * nothing, so test devices change nothing.
 */
package com.facebook.ads;

public class AdSettings {

    /**
     * Does nothing here; the SDK records the hash so that the device receives test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
