/*
 * Stand-in for AdMob's com.google.android.gms.ads.AdSize: the three sizes the app uses.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    /** full width (-1), automatic height (-2) */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    /**
     * Private here, while AdMob's AdSize offers a public AdSize(int width, int height)
     * constructor.
     */
    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
