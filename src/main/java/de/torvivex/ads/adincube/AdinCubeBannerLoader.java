/*
 * Builds a banner ad view for a response. A response with a null or empty channel id yields null
 * and no SDK calls are made. Otherwise the SDK is initialized through the injected Initializer if
 * it has not been yet, a banner size is chosen from the screen size class, and the created view is
 * wrapped in an AdinCubeBannerView.
 */
package de.torvivex.ads.adincube;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.adincube.sdk.a_2;
import com.adincube.sdk.d_2;

import de.torvivex.ads.BaseBannerLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdView;
import de.torvivex.ads.interfaces.Initializer;
import de.torvivex.ads.interfaces.LoadListener;

public class AdinCubeBannerLoader extends BaseBannerLoader {

    private Initializer initializer;

    public AdinCubeBannerLoader(Initializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public AdView load(Context context, VolleyAdResponse response, AdListener listener, LoadListener loadListener, String... testDevices) {
        Log.i("AdinCube", "loading Banner...");
        String id = response.id();
        AdinCubeBannerView adView = null;
        if (!TextUtils.isEmpty(id)) {
            // Masking keeps only the size class bits: XLARGE (4) is above LARGE (3) and counts as
            // a tablet, while LARGE itself does not.
            int screenLayout = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
            boolean isTablet = screenLayout > Configuration.SCREENLAYOUT_SIZE_LARGE;
            if (testDevices != null) {
                for (String testDevice: testDevices) {
                }
            }

            d_2 bannerView = null;

            // Initialization must happen before the banner view is created. Skipping it when
            // isInitialized() is true avoids repeating it.
            if (!initializer.isInitialized()) {
                initializer.initialize(context, response);
            }

            // Tablets get the fixed 728x90 size and every other screen gets the auto size.
            a_2.a.a_3 size = isTablet ?
                    a_2.a.a_3.BANNER_728x90 : a_2.a.a_3.BANNER_AUTO;

            bannerView = new d_2(context, size);

            // hand the banner view to the SDK
            a_2.a.a(bannerView);

            adView = new AdinCubeBannerView(bannerView);

        }

        return adView;
    }
}
