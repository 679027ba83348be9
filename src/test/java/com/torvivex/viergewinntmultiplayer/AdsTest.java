/*
 * Robolectric tests of the ads against the local game server. They cover the banner placed in
 * menu_ad after a network report, the interstitial shown behind a loading dialog when a game is
 * given up, the gap before the next one, and the ad config request's timeout and retry policy. Ads
 * are found by walking view trees.
 */
package com.torvivex.viergewinntmultiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import de.torvivex.ads.PostRequest;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /** The banner view in menu_ad, or null. */
    private View banner() {
        ViewGroup ad = (ViewGroup) app.find("menu_ad");
        // More than one child would mean a second banner was added beside the first.
        assertTrue(ad.getChildCount() <= 1);
        return ad.getChildCount() == 0 ? null : ad.getChildAt(0);
    }

    /** Starts the app and waits for the ads the network report brings: banner and interstitial. */
    private void launchWithAds() {
        app.launch();
        app.until(() -> banner() != null, 10000);
        // the interstitial's config is asked for together with the banner's
        app.waitFor(300);
    }

    /** Starts a game against the computer and gives it up. */
    private void playAndQuit() {
        app.touch("menu_bt_single");
        // Each touch waits 100 ms, so the leave dialog is open before its yes button is sought.
        app.touch("game_bt_give_up");
        app.touch("leave_bt_yes");
    }

    /** The shown interstitial: a dialog with the ad's WebView, or null. */
    private WebView interstitial() {
        Dialog top = app.topDialog();
        // Any top dialog holding a WebView anywhere in its views counts as the interstitial.
        return top == null ? null : find(top.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Searches depth-first in child order with the root included, returning the first match, or
     * null when none.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void networkReportBringsAdMobBannerFromAdConfig() {
        app.launch();
        // the ad config answers "admob" for banners: AdMob's view sits in menu_ad
        app.until(() -> banner() != null, 10000);
        View first = banner();
        assertTrue(first instanceof com.google.android.gms.ads.AdView);
        assertTrue(first.isShown());

        // the user leaves the app and comes back; the next network change loads a new banner
        app.controller.pause().stop();
        app.waitFor(100);
        app.controller.restart().start().resume();
        // This broadcast is the network change that brings the next banner.
        app.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Compared by identity: only a new view object ends the wait.
        app.until(() -> banner() != first, 10000);
        assertTrue(banner() instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void quittingAGameShowsInterstitialAfterLoadingView() {
        launchWithAds();
        playAndQuit();
        // Giving up has already returned to the menu fragment.
        assertTrue(app.activity.getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof MenuFragment);
        // the configured load time (1000 ms) runs behind the loading view
        Dialog loading = app.topDialog();
        // The loading dialog is recognised by its chip view; no interstitial yet.
        assertNotNull(loading.findViewById(R.id.dialog_loading_iv_chip0));
        assertNull(interstitial());
        app.until(() -> interstitial() != null, 10000);
        // The loading dialog is closed once the interstitial shows.
        assertFalse(loading.isShowing());
        assertEquals("http://127.0.0.1:8765/ad", shadowOf(interstitial()).getLastLoadedUrl());
    }

    @Test
    public void nextInterstitialOnlyAfterTheGap() {
        launchWithAds();
        playAndQuit();
        app.until(() -> interstitial() != null, 10000);
        ((AlertDialog) app.topDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button closes the interstitial, leaving no dialog on top.
        app.waitFor(100);
        assertNull(app.topDialog());

        // within the configured gap (60 s) a quit shows nothing
        playAndQuit();
        // 1.5 s is more than the 1000 ms load time, so an interstitial due now would already show.
        app.waitFor(1500);
        assertNull(app.topDialog());

        // Moves only the looper clock past the 60 s gap, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        playAndQuit();
        app.until(() -> interstitial() != null, 10000);
    }

    @Test
    public void timedOutAdConfigRequestIsNotSentAgain() {
        String url = "http://127.0.0.1:8765/ads";
        // after a timeout Volley asks the request's retry policy: it reports the error, no resend
        RetryPolicy first = new PostRequest(url, null, null, "").getRetryPolicy();
        try {
            // Returning normally here would mean the request is sent again.
            first.retry(new TimeoutError());
            fail("the timed-out ad config request is sent again");
        } catch (VolleyError expected) {
            // reported to the error listener
        }
        // the next ad config request still waits 60 s
        assertEquals(60000, new PostRequest(url, null, null, "").getTimeoutMs());
    }
}
