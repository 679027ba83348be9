/*
 * Robolectric tests of the account flows, driving MainActivity through AppDriver against its local
 * game server. Each test gets a new driver, so it starts with a reset server and no user in
 * memory; the first launch then makes account "1", named Player1. RemotePlayer stands for the
 * app's own account seen from elsewhere and for other users. Checks compare screen text, the JSON
 * in the activity's preferences and the server's record.
 */
package com.torvivex.viergewinntmultiplayer;

import static com.torvivex.viergewinntmultiplayer.RemotePlayer.obj;
import static com.torvivex.viergewinntmultiplayer.RemotePlayer.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import de.pelrivio.profile.Md5Hash;
import de.pelrivio.profile.UserAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account: creation at the first start, refresh at later starts, nick, password, other account, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit builds a new test instance per method, so each test gets its own driver and thus a
     * server reset.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    // ------------------------------------------------------------------ helpers (also used by FriendsRanksTest)

    /** The app user's record as the server holds it, asked with the app's stored credentials. */
    static JsonObject serverUser() {
        // Takes the reply's "user" member, from which callers read userId and userName.
        return RemotePlayer.app().send("getUserData", "userId", RemotePlayer.app().id).getAsJsonObject("user");
    }

    /** Switches the menu panel and waits until the cross-fade has hidden the panel left. */
    static void navigate(AppDriver app, String button, String panelLeft) {
        app.touch(button);
        // This works because AppDriver.find returns an activity view even when gone; the 5000 ms
        // bound fails the test if the fade never ends.
        app.until(() -> app.find(panelLeft).getVisibility() == View.GONE, 5000);
    }

    static String toast() {
        // A missing toast becomes the text "null", so comparisons simply fail and until keeps
        // polling instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static String string(AppDriver app, int id, Object... args) {
        // Formats the app's own string resource, so expected texts follow the running locale.
        return app.activity.getString(id, args);
    }

    /** A new user: the start makes the account, then options panel, profile; the profile stays open. */
    static void openOwnProfile(AppDriver app) {
        app.launch();
        // Waiting for the stored JSON makes sure the profile opens on the new account.
        app.until(() -> stored(app) != null, 5000);
        navigate(app, "menu_bt_settings", "menu_first");
        app.touch("menu_bt_profile");
    }

    /** The account the app has stored on the device (null if none). */
    static UserAccount stored(AppDriver app) {
        // getPreferences is the activity's own preferences file; the empty default, never a valid
        // JSON object, stands for no stored account.
        String json = app.activity.getPreferences(Context.MODE_PRIVATE).getString("currentUser", "");
        return json.isEmpty() ? null : UserAccount.fromJson(json);
    }

    /** Closes the app and starts it in a new process: nothing of the account is kept in memory. */
    private void startAgain() {
        // Lets the broadcast queued by the last launch reach the old activity before destroy, as
        // AppDriver.restart does.
        app.waitFor(100);
        app.controller.pause().stop().destroy();
        app.idle();
        // Without this the next launch would reuse the in-memory UserStore instead of loading the
        // stored JSON.
        AppDriver.forgetUser();
        app.launch();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void firstStartCreatesTheAccountAndProfileShowsIt() {
        app.launch();
        // a new install: the start makes the account, the server knows it and "Online" opens at once
        app.until(() -> stored(app) != null, 5000);
        JsonObject server = serverUser();
        // The device stores exactly the id the server issued.
        assertEquals(server.get("userId").getAsString(), stored(app).getUserData().getUserId());
        navigate(app, "menu_bt_online", "menu_first");
        assertTrue(app.find("menuo_bt_play").isShown());
        navigate(app, "menuo_bt_back", "menu_online");

        navigate(app, "menu_bt_settings", "menu_first");
        app.touch("menu_bt_profile");
        assertEquals(string(app, R.string.bt_settings_profile), app.text("dialog_header"));
        assertEquals(server.get("userName").getAsString(), app.text("profile_mtv_name"));
        // A fresh account on a reset server has the default name, no wins or losses, and rank 1
        // with 1,000 points.
        assertEquals("Player1", app.text("profile_mtv_name"));
        assertEquals("0", app.text("profile_mtv_victory_count"));
        assertEquals("0", app.text("profile_mtv_defeat_count"));
        assertEquals("1 (1,000 points)", app.text("profile_mtv_actual_rank"));
        assertNotNull(((ImageView) app.find("profile_iv_flag")).getDrawable());
        assertNotNull(((ImageView) app.find("profile_iv_rank")).getDrawable());
        assertTrue(app.find("profile_ll_own").isShown());
    }

    @Test
    public void storedAccountIsRefreshedAndWelcomedAtLaterStarts() {
        openOwnProfile(app);
        app.back();
        // the same account renamed on another device: back in the app, the menu refreshes it
        RemotePlayer.app().send("setName", "userName", "Rita");
        // Pause and resume in the same process is enough for the menu to fetch the rename.
        app.controller.pause().resume();
        app.until(() -> "Rita".equals(stored(app).getUserData().getUserName()), 5000);

        RemotePlayer.app().send("setName", "userName", "Ruth");
        // With the user forgotten, the next launch must still replace the stored name with the
        // server's.
        startAgain();
        app.until(() -> "Ruth".equals(stored(app).getUserData().getUserName()), 5000);
        // the greeting needs more than two earlier menu views
        assertEquals(View.INVISIBLE, app.find("menu_tv_welcomeBack").getVisibility());
        startAgain();
        assertEquals(View.INVISIBLE, app.find("menu_tv_welcomeBack").getVisibility());
        startAgain();
        // The third restart is the first to greet, using the refreshed name.
        assertTrue(app.find("menu_tv_welcomeBack").isShown());
        assertEquals(string(app, R.string.welcome_back, "Ruth"), app.text("menu_tv_welcomeBack"));
    }

    @Test
    public void changeNick() {
        openOwnProfile(app);
        new RemotePlayer(); // Player2 takes that name
        app.touch("profile_mbt_change_nick");
        app.type("change_nick_username", "ab");
        app.touch("change_nick_bt_ok");
        // Asserted right after the touch with no until: a name this short is refused by the app
        // itself.
        assertEquals(string(app, R.string.change_nick_to_short), toast());
        app.type("change_nick_username", "Player2");
        app.touch("change_nick_bt_ok");
        // A taken name comes back as a server error; the toast is the app's error text followed by
        // the server's message.
        app.until(() -> toast().startsWith(string(app, R.string.change_nick_error)), 5000);
        assertTrue(toast().contains("name already exists"));
        // The failed rename leaves the server's record untouched.
        assertEquals("Player1", serverUser().get("userName").getAsString());

        // Surrounding spaces are dropped, so server and device both end up with the bare name.
        app.type("change_nick_username", " Nina ");
        app.touch("change_nick_bt_ok");
        app.until(() -> toast().equals(string(app, R.string.change_nick_ok)), 5000);
        assertEquals("Nina", serverUser().get("userName").getAsString());
        assertEquals("Nina", stored(app).getUserData().getUserName());
        // the profile opens again with the new name, the menu greets it
        assertEquals("Nina", app.text("profile_mtv_name"));
        app.back();
        assertEquals(string(app, R.string.welcome_back, "Nina"), app.text("menu_tv_welcomeBack"));
    }

    @Test
    public void changePassword() {
        openOwnProfile(app);
        // The password the server issued when the app made the account.
        String issued = RemotePlayer.app().password;
        app.touch("profile_mbt_change_pw");
        // never changed: the issued password is shown as the old one
        assertEquals(issued, app.text("change_pw_oldPw"));
        app.type("change_pw_newPw1", "geheim1");
        app.type("change_pw_newPw2", "geheim1");
        app.touch("change_pw_bt_ok");
        app.until(() -> toast().equals(string(app, R.string.change_pw_ok)), 5000);
        // The server now holds the MD5 of the new password, and RemotePlayer.app() follows it.
        assertEquals(Md5Hash.md5("geheim1"), RemotePlayer.app().password);
        assertEquals("ok", result(RemotePlayer.app().post("getUserData", obj("userId", "1"))));
        // A client still holding the issued password is refused, so the old one no longer works.
        assertEquals("error", result(new RemotePlayer("1", null, issued).post("getUserData", obj("userId", "1"))));

        // the profile refreshes the stored account (a lost game); the password still counts as changed
        app.back();
        // A new player beats the app's account, giving it one loss for the refresh to show.
        new RemotePlayer().beats(RemotePlayer.app());
        app.touch("menu_bt_profile");
        app.until(() -> app.text("profile_mtv_defeat_count").equals("1"), 5000);
        app.until(() -> stored(app).getUserData().getLosses().equals("1"), 5000);
        app.touch("profile_mbt_change_pw");
        assertEquals("", app.text("change_pw_oldPw"));
        app.type("change_pw_oldPw", "falsch");
        app.type("change_pw_newPw1", "geheim2");
        app.type("change_pw_newPw2", "geheim2");
        app.touch("change_pw_bt_ok");
        // A wrong old password is refused at once with its own toast.
        assertEquals(string(app, R.string.change_pw_wrong_old), toast());
        // After a pause for any stray request, the first new password still works, so the refused
        // attempt changed nothing.
        app.waitFor(300);
        assertEquals("ok", result(new RemotePlayer("1", null, Md5Hash.md5("geheim1")).post("getUserData",
                obj("userId", "1"))));
    }

    @Test
    public void logIntoAnotherAccount() {
        openOwnProfile(app);
        RemotePlayer other = new RemotePlayer();
        // Player2 gets a known password, stored as its MD5, so the plain text typed below can log
        // in.
        other.send("setPassword", "newPassword", Md5Hash.md5("zweites"));

        app.touch("profile_mbt_change_account");
        app.type("change_acc_username", "Player2");
        app.type("change_acc_pw", "falsch");
        app.touch("change_acc_bt_ok");
        app.until(() -> toast().startsWith(string(app, R.string.change_account_error)), 5000);
        assertTrue(toast().contains("auth failed"));
        assertEquals("1", RemotePlayer.app().id);

        app.type("change_acc_pw", "zweites");
        app.touch("change_acc_bt_ok");
        app.until(() -> toast().equals(string(app, R.string.change_account_ok)), 5000);
        assertEquals(other.id, stored(app).getUserData().getUserId());
        // serverUser asks with the app's new credentials and so reads Player2's record.
        assertEquals("Player2", serverUser().get("userName").getAsString());
        assertEquals(string(app, R.string.welcome_back, "Player2"), app.text("menu_tv_welcomeBack"));
        // both dialogs are closed; the profile now shows the other account
        app.waitFor(300);
        // Both the account dialog and the profile below it are closed, not just one.
        assertEquals(null, app.topDialog());
        app.touch("menu_bt_profile");
        assertEquals("Player2", app.text("profile_mtv_name"));
    }

    @Test
    public void logIntoAnotherAccountAfterTurningThePhone() {
        openOwnProfile(app);
        RemotePlayer other = new RemotePlayer();
        other.send("setPassword", "newPassword", Md5Hash.md5("zweites"));
        app.touch("profile_mbt_change_account");
        // the profile below and the account dialog are rebuilt without what their callers gave them
        app.turnThePhone();
        app.type("change_acc_username", "Player2");
        app.type("change_acc_pw", "zweites");
        app.touch("change_acc_bt_ok");
        app.until(() -> toast().equals(string(app, R.string.change_account_ok)), 5000);
        // The switch after the rebuild still reaches the stored account, now holding the other
        // user's id.
        assertEquals(other.id, stored(app).getUserData().getUserId());
    }

    @Test
    public void changeNickAfterTurningThePhone() {
        openOwnProfile(app);
        app.touch("profile_mbt_change_nick");
        // Turning the phone with the nick dialog open rebuilds it; the rename must still be
        // stored.
        app.turnThePhone();
        app.type("change_nick_username", "Nina");
        app.touch("change_nick_bt_ok");
        app.until(() -> toast().equals(string(app, R.string.change_nick_ok)), 5000);
        assertEquals("Nina", stored(app).getUserData().getUserName());
    }

    @Test
    public void credentialsRejectedUntilLoggedInAgain() {
        openOwnProfile(app);
        app.back();
        // the password was changed on another device: the stored credentials no longer pass
        RemotePlayer.app().send("setPassword", "newPassword", Md5Hash.md5("anderswo"));
        app.touch("menu_bt_profile");
        app.touch("profile_mbt_change_nick");
        app.type("change_nick_username", "Nina");
        app.touch("change_nick_bt_ok");
        // The exact toast is the app's error text, a newline, then the server's message.
        app.until(() -> toast().equals(string(app, R.string.change_nick_error) + "\nauth failed"), 5000);
        // The refused rename leaves the stored name unchanged.
        assertEquals("Player1", stored(app).getUserData().getUserName());
        app.back();

        app.touch("menu_bt_profile");
        app.touch("profile_mbt_change_account");
        // Logging into the same account with the new password renews the stored credentials on the
        // device.
        app.type("change_acc_username", "Player1");
        app.type("change_acc_pw", "anderswo");
        app.touch("change_acc_bt_ok");
        app.until(() -> toast().equals(string(app, R.string.change_account_ok)), 5000);
        app.touch("menu_bt_profile");
        app.touch("profile_mbt_change_nick");
        app.type("change_nick_username", "Nina");
        app.touch("change_nick_bt_ok");
        app.until(() -> toast().equals(string(app, R.string.change_nick_ok)), 5000);
        assertEquals("Nina", serverUser().get("userName").getAsString());
    }

    @Test
    public void pushAndSoundSettings() {
        // Sound is switched before any wait for the account, so the sound setting must work
        // without one.
        app.launch();
        navigate(app, "menu_bt_settings", "menu_first");
        // the sound choice is kept on the device
        app.touch("menu_bt_options");
        // One touch turns sound off, with label and stored setting in agreement; a second touch
        // turns it back on.
        app.touch("setiings_mbt_sound");
        assertEquals(string(app, R.string.settings_sound, string(app, R.string.off)), app.text("setiings_mbt_sound"));
        assertFalse(AppSettings.isSoundEnabled(app.activity));
        app.touch("setiings_mbt_sound");
        assertTrue(AppSettings.isSoundEnabled(app.activity));
        app.back();

        // with the account made at start each switch reaches the server
        app.until(() -> stored(app) != null, 5000);
        app.touch("menu_bt_options");
        app.touch("setiings_mbt_push");
        assertEquals(string(app, R.string.settings_push, string(app, R.string.off)), app.text("setiings_mbt_push"));
        assertFalse(AppSettings.isPushEnabled(app.activity));
        // The push switch is sent to the server for user 1; until polls because the request runs
        // asynchronously.
        app.until(() -> app.server.pushEnabled("1") == Boolean.FALSE, 5000);
        app.touch("setiings_mbt_push");
        app.until(() -> app.server.pushEnabled("1") == Boolean.TRUE, 5000);
        assertTrue(AppSettings.isPushEnabled(app.activity));
    }
}
