/*
 * Stand-in for Facebook Audience Network's com.facebook.ads.AdSize: the two banner heights the app
 * uses.
 */
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    /**
     * Never read here; the SDK's AdSize exposes its size through getters.
     */
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
