/*
 * Initializes the SDK with the app key given at construction and records that this has run, so
 * loaders can check isInitialized() before calling initialize().
 */
package de.torvivex.ads.adincube;

import android.content.Context;
import android.util.Log;

import com.adincube.sdk.a_2;

import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.Initializer;

public class AdinCubeInitializer implements Initializer {

    private boolean initialized = false;
    private String appKey;

    public AdinCubeInitializer(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public void initialize(Context context, VolleyAdResponse response) {
        Log.i("AdinCube", "initialize...");
        a_2.a(appKey);
        // The flag is set only after the SDK call returns, so a throwing call leaves it false.
        initialized = true;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
