/*
 * Stand-in for the AdinCube SDK's obfuscated entry class com.adincube.sdk.a_2 (AdinCube) with its
 * nested a (Banner) and b (Interstitial). Nothing is fetched: banners stay empty, and each
 * interstitial fetch ends with the listener's error callback c_2.a(String), posted to the main
 * thread. a_2 declares no field named a or b, so a_2.a / a_2.b name the nested classes.
 */
package com.adincube.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    /** setAppKey(String) */
    public static void a(String appKey) {
    }

    /** Banner */
    public static class a {

        /** banner sizes */
        public enum a_3 {
            BANNER_728x90, BANNER_AUTO
        }

        /** load(banner view): fetches nothing. */
        public static void a(d_2 bannerView) {
        }
    }

    /** Interstitial */
    public static class b {

        private static c_2 listener;

        /** init(Activity): starts the fetch, which finds nothing. */
        public static void a(Activity activity) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a("No fill");
                    }
                }
            });
        }

        /** setEventListener(listener) */
        public static void a(c_2 eventListener) {
            listener = eventListener;
        }

        /** show(Activity): nothing is ever loaded, so nothing is shown. */
        public static void b(Activity activity) {
        }
    }
}
