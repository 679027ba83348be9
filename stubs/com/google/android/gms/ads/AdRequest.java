/*
 * Stand-in for AdMob's com.google.android.gms.ads.AdRequest and its Builder. The stand-in ad
 * classes fetch nothing, so the request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // The device id is ignored here, whereas AdMob's builder records it so that device
            // gets test ads.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
