/*
 * Checks the news dialog at the fourth start and the rating prompt after an online win, in
 * Robolectric against the test server. The start count is raised by restarting the activity, and
 * start answers the news at start 4 so it cannot cover later dialogs. winOnline gets the user a
 * win by letting a RemotePlayer opponent join and leave a game; afterwards either the rating
 * prompt or the interstitial's loading view follows. Dialogs are found by their message text and
 * their buttons clicked directly. Links and store pages are read from the next started activity's
 * Intent, and the rating state from Rating.
 */
package com.torvivex.viergewinntmultiplayer;

import static com.torvivex.viergewinntmultiplayer.RemotePlayer.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import de.torvivex.rating.Rating;
import de.torvivex.utilslib.market.Market;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsRatingTest {

    /**
     * The store link the rating prompt opens; the test that expects a store page registers a store
     * app for exactly this intent.
     */
    private static final String MARKET_URL = "market://details?id=com.torvivex.fourinarow";

    private final AppDriver app = new AppDriver();
    /** the second online player, played by the test */
    private RemotePlayer opponent;

    @After
    public void close() {
        app.close();
    }

    /** The shown alert with this message, or null. */
    private AlertDialog alert(String message) {
        // Only the top dialog is checked, so an alert under another dialog is not found; returning
        // null lets callers poll with until.
        Dialog top = app.topDialog();
        if (top instanceof AlertDialog) {
            TextView text = top.findViewById(android.R.id.message);
            if (text != null && text.getText().toString().equals(message)) {
                return (AlertDialog) top;
            }
        }
        return null;
    }

    private AlertDialog news() {
        return alert("Play online against players from all over the world!");
    }

    private AlertDialog rating() {
        return alert(app.activity.getString(R.string.rate_message));
    }

    /** The loading view shown before an interstitial. */
    private boolean loading() {
        // Unlike alert, this searches every shown dialog, so the loading view counts even with
        // another dialog above it; the chip view marks it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_loading_iv_chip0) != null) {
                return true;
            }
        }
        return false;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // A short wait lets the button's action run before the caller checks its effects.
        app.waitFor(100);
    }

    /** Waits for the menu's cross-fade to end: the first panel gone or back. */
    private void firstPanel(int visibility) {
        app.until(() -> app.find("menu_first").getVisibility() == visibility, 10000);
    }

    /** Starts the app this often (StartCounter counts each onCreate); declines the news at start 4. */
    private void start(int times) {
        app.launch();
        // The launch is start 1 and each restart adds one: start(6) launches once and restarts
        // five times, answering the news after the third restart.
        for (int i = 2; i <= times; i++) {
            app.waitFor(200);
            app.restart();
            if (i == 4) {
                app.until(() -> news() != null, 10000);
                click(news(), DialogInterface.BUTTON_NEGATIVE);
            }
        }
        app.waitFor(300);
    }

    /** Waits for the app's account (made at start, as the online menu wants) and makes the opponent. */
    private void accounts() {
        app.waitForAccount();
        opponent = new RemotePlayer();
    }

    /** An online game the opponent leaves; the user closes the result and leaves the game too. */
    private void winOnline() {
        app.touch("menu_bt_online");
        firstPanel(View.GONE);
        // The opponent searches before and after the user starts playing, then polls up to 50
        // times at 100 ms, about five seconds, until foundGame is "true".
        opponent.send("searchGame");
        app.touch("menuo_bt_play");
        JsonObject search = opponent.send("searchGame");
        for (int i = 0; i < 50 && !string(search, "foundGame").equals("true"); i++) {
            app.waitFor(100);
            search = opponent.send("searchGame");
        }
        // The opponent leaves the found game by its id, so the result dialog shows a win for the
        // user.
        opponent.send("leaveGame", "gameId", string(search.getAsJsonObject("game"), "gameId"));
        app.until(() -> app.topDialog() != null && app.topDialog().findViewById(R.id.game_result_text) != null, 10000);
        assertEquals(app.activity.getString(R.string.you_won), app.text("game_result_text"));
        // Back closes the result dialog and giving up leaves the game; the callers then look for
        // the rating prompt or the loading view.
        app.back();
        app.touch("game_bt_give_up");
    }

    private boolean rated() {
        return new Rating(Market.GOOGLE).isRated(app.activity);
    }

    @Test
    public void newsAfterThreeStartsOnceAndItsButtonOpensTheLink() {
        app.launch();
        for (int i = 2; i <= 3; i++) {
            app.waitFor(700);
            // Starts 1 to 3 show no dialog; the news is expected only at the fourth.
            assertNull(app.topDialog());
            app.restart();
        }
        app.waitFor(700);
        assertNull(app.topDialog());
        app.restart();
        app.until(() -> news() != null, 10000);
        AlertDialog news = news();
        assertEquals("Show", news.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(news, DialogInterface.BUTTON_POSITIVE);
        Intent link = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The positive button opens the news link as a view intent to the loopback address.
        assertEquals("http://127.0.0.1:8765/", link.getDataString());

        // the same news id is not shown again
        app.restart();
        // A fifth start must stay free of dialogs for 1.5 seconds, since this news id has already
        // been shown.
        app.waitFor(1500);
        assertNull(app.topDialog());
    }

    @Test
    public void onlineWinAfterSixStartsAsksForRatingAndOpensStore() {
        start(6);
        accounts();
        winOnline();
        AlertDialog rating = rating();
        assertNotNull(rating);
        // the rating prompt takes the interstitial's place: no loading view behind it
        assertFalse(loading());
        // a store app that opens market links
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        // Registering a store for the exact market intent lets the app resolve it; without it the
        // app takes the path rateWithoutStoreSaysSo tests.
        shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL)), store);
        click(rating, DialogInterface.BUTTON_POSITIVE);
        Intent page = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(MARKET_URL, page.getDataString());
        assertTrue(rated());
    }

    @Test
    public void ratingNeedsSixStartsLaterAsksAgainNoEndsIt() {
        start(5);
        accounts();
        winOnline();
        // After only five starts the win brings no prompt.
        assertNull(rating());
        // without the prompt the interstitial comes
        assertTrue(loading());
        app.until(() -> !loading(), 10000);
        // Once the loading view is gone, the top dialog is an alert whose positive button is
        // pressed to clear it before the restart.
        click((AlertDialog) app.topDialog(), DialogInterface.BUTTON_POSITIVE);

        // This restart is the sixth start, so the next win brings the prompt.
        app.restart();
        app.waitFor(300);
        winOnline();
        click(rating(), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(rated());
        // "later" asks again after the next win; "no" ends it without a store page
        winOnline();
        click(rating(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(rated());
        // "No" marks the app as rated without opening any page.
        assertNull(shadowOf(app.activity).getNextStartedActivity());
    }

    @Test
    public void rateWithoutStoreSaysSo() {
        start(6);
        accounts();
        winOnline();
        click(rating(), DialogInterface.BUTTON_POSITIVE);
        // With no app to open the market link, the positive button shows a toast naming the URL
        // and opens nothing, yet the app still counts as rated.
        assertEquals(app.activity.getString(R.string.store_not_found, MARKET_URL), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app.activity).getNextStartedActivity());
        assertTrue(rated());
    }
}
