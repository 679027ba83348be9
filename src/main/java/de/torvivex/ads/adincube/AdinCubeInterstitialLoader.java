/*
 * Starts an interstitial load. It initializes the SDK if needed, registers the calling Activity
 * and installs a callback that reports the outcome to the LoadListener. The return value is always
 * null. The result arrives through onLoaded, either as an AdinCubeInterstitialAd or as null on
 * error.
 */
package de.torvivex.ads.adincube;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adincube.sdk.a_2;
import com.adincube.sdk.c_2;

import de.torvivex.ads.BaseInterstitialLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.Initializer;
import de.torvivex.ads.interfaces.LoadListener;

public class AdinCubeInterstitialLoader extends BaseInterstitialLoader {

    private Initializer initializer;

    public AdinCubeInterstitialLoader(Initializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public Void load(final Context context, final VolleyAdResponse response, final AdListener listener,
                     final LoadListener loadListener, final String... testDevices) {
        Log.i("AdinCube", "loading Interstitial..");
        String id = response.id();
        if (testDevices != null) {
            for (String testDevice: testDevices) {
            }
        }
        if (!initializer.isInitialized()) {
            initializer.initialize(context, response);
        }
        // register the activity for interstitials with the SDK
        a_2.b.a((Activity)context);

        // Without a loadListener the loaded ad is dropped. Errors passed to a(String) are logged
        // and reach loadListener as null.
        a_2.b.a(new c_2() {
            @Override
            public void a() {
                if (loadListener != null) {
                    Log.i("AdinCube", "on Interstitial loaded...");
                    // The wrapper keeps this same context and casts it to Activity again when
                    // shown.
                    loadListener.onLoaded(new AdinCubeInterstitialAd(context, response));
                }
            }

            @Override
            public void b() {
                // The shown callback only logs and does not reach either listener.
                Log.i("AdinCube", "on Interstitial shown...");
            }

            @Override
            public void a(String error) {
                Log.i("AdinCube", "on Interstitial Error... " + error);
                if (loadListener != null) {
                    loadListener.onLoaded(null);
                }
            }

            // This callback and the next do nothing.
            @Override
            public void c() {

            }

            @Override
            public void d() {

            }
        });

        return null;
    }
}
