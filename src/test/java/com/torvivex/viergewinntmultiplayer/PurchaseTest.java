/*
 * Checks how buying ad removal affects the menu banner and the ads after a game. buyRemoveAds
 * catches the activity the app starts for a result, runs BuyActivity with that intent, and passes
 * its result code and intent back to the app's activity, so the app's billing handling runs as it
 * would after the store screen. InAppBillingService.setPaid decides whether the payment succeeds.
 * Because it is static, close resets it after every test.
 */
package com.torvivex.viergewinntmultiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.BuyActivity;
import com.android.vending.billing.InAppBillingService;

import de.torvivex.iab.GooglePurchase;
import de.torvivex.iab.util.Purchase;
import de.torvivex.inapp.InAppProduct;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
        // The paid flag is static and would otherwise carry over into the next test.
        InAppBillingService.setPaid(false);
    }

    private ViewGroup adArea() {
        return (ViewGroup) app.find("menu_ad");
    }

    private boolean bannerShown() {
        // The banner counts as shown only when the ad area holds exactly one child and that child
        // is visible.
        return adArea().getChildCount() == 1 && adArea().getChildAt(0).isShown();
    }

    /** Settings panel (after its cross-fade), then the options dialog. */
    private void openOptions() {
        app.touch("menu_bt_settings");
        // The settings cross-fade is done once the first panel is GONE; polls up to 10 s.
        app.until(() -> app.find("menu_first").getVisibility() == View.GONE, 10000);
        app.touch("menu_bt_options");
    }

    /** The remove-ads button of the options dialog; returns the store screen's result code. */
    private int buyRemoveAds() {
        app.touch("setiings_mbt_remove_ad");
        // the Play Store's purchase screen (stand-in) runs and hands its result back to the app
        ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(BuyActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity store = Robolectric.buildActivity(BuyActivity.class, started.intent).setup().get();
        // BuyActivity finishes during setup, so its result code and intent are already set.
        assertTrue(store.isFinishing());
        int resultCode = shadowOf(store).getResultCode();
        // Hands that result back to the app's activity as an activity result, then gives it 100 ms
        // to handle it.
        shadowOf(app.activity).receiveResult(started.intent, resultCode, shadowOf(store).getResultIntent());
        app.waitFor(100);
        return resultCode;
    }

    @Test
    public void removeAdsUnpaidKeepsAds() {
        app.launch();
        app.until(this::bannerShown, 10000);
        openOptions();
        // Without payment, the store screen returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, buyRemoveAds());
        // ads stay, nothing is stored, and the purchase can be tried again
        assertTrue(bannerShown());
        assertFalse(AppSettings.isInAppPurchased(app.activity));
        assertEquals(Activity.RESULT_CANCELED, buyRemoveAds());
    }

    @Test
    public void paidButUnsignedPurchaseIsRejected() {
        // the stand-in takes the payment but signs nothing: the signature check must refuse it
        InAppBillingService.setPaid(true);
        app.launch();
        app.until(this::bannerShown, 10000);
        openOptions();
        // The store returns RESULT_OK, yet the banner stays, nothing is stored, and the button
        // stays enabled.
        assertEquals(Activity.RESULT_OK, buyRemoveAds());
        app.waitFor(500);
        assertTrue(bannerShown());
        assertFalse(AppSettings.isInAppPurchased(app.activity));
        assertTrue(app.find("setiings_mbt_remove_ad").isEnabled());

        // the next start finds the purchase owned at the store, still unsigned: ads stay on
        app.restart();
        app.until(this::bannerShown, 10000);
        assertFalse(AppSettings.isInAppPurchased(app.activity));
    }

    @Test
    public void premiumRemovesBannerAndInterstitials() throws Exception {
        app.launch();
        app.until(this::bannerShown, 10000);
        // what a purchase that passed the checks leads to: the app's own callback, own product
        Field product = MainActivity.class.getDeclaredField("removeAdProduct");
        product.setAccessible(true);
        Purchase purchase = new Purchase("{\"productId\":\"remove_ad\",\"purchaseState\":0,"
                + "\"developerPayload\":\"com.torvivex.fourinarow\"}");
        // The app's private removeAdProduct, read by reflection, is passed with a purchase built
        // from JSON to the same callback a checked purchase reaches.
        app.activity.onInAppPremium(new GooglePurchase(purchase), (InAppProduct) product.get(app.activity));
        app.waitFor(100);
        assertEquals(View.GONE, adArea().getVisibility());
        // The ad area is hidden and emptied.
        assertEquals(0, adArea().getChildCount());
        assertTrue(AppSettings.isInAppPurchased(app.activity));

        // a network change brings no banner back, a quit game no interstitial
        app.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.waitFor(1000);
        assertEquals(0, adArea().getChildCount());
        app.touch("menu_bt_single");
        app.touch("game_bt_give_up");
        app.touch("leave_bt_yes");
        app.waitFor(1500);
        // Giving up a game and confirming leaves no dialog on top, so no interstitial appears.
        assertNull(app.topDialog());
        openOptions();
        // After the purchase, the remove-ads button in the options dialog is disabled.
        assertFalse(app.find("setiings_mbt_remove_ad").isEnabled());
    }
}
