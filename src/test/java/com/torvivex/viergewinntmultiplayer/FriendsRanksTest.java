/*
 * Drives the rank list, rank info, game history and friend list through the running app in
 * Robolectric, with real replies from the server the test accounts use. Each test first builds
 * server state with RemotePlayer accounts: games they win or lose, friend changes, a password
 * change. Only then does it touch the app's buttons through AppDriver and poll with until, so
 * asynchronous replies can land. The rows and column helpers turn the laid-out ListView rows into
 * plain strings, so names, ranks and points are compared as lists. The driver is closed after
 * every test.
 */
package com.torvivex.viergewinntmultiplayer;

import static com.torvivex.viergewinntmultiplayer.AccountTest.navigate;
import static com.torvivex.viergewinntmultiplayer.AccountTest.openOwnProfile;
import static com.torvivex.viergewinntmultiplayer.AccountTest.string;
import static com.torvivex.viergewinntmultiplayer.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.pelrivio.profile.Md5Hash;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rank list, the rank info, the game history and the friend list, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class FriendsRanksTest {

    /**
     * JUnit builds a fresh test instance for each test, so every test gets its own driver and no
     * UI state carries over.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    /** A new user (account made at start) opens the own profile, then the online panel. */
    private void openOnlinePanel() {
        // Going back from the own profile lands in the settings panel, so menu_bt_back must first
        // return to the first panel before menu_bt_online can be touched.
        openOwnProfile(app);
        app.back();
        navigate(app, "menu_bt_back", "menu_options");
        navigate(app, "menu_bt_online", "menu_first");
    }

    /** A new user (account made at start) opens the options panel. */
    private void openOptionsPanel() {
        app.launch();
        // Waits up to five seconds for the stored account, so the options tests begin only after
        // the account made at start exists.
        app.until(() -> AccountTest.stored(app) != null, 5000);
        navigate(app, "menu_bt_settings", "menu_first");
        app.touch("menu_bt_options");
    }

    /** The shown rows of a list in the top dialog. */
    private List<View> rows(String listId) {
        // getChildCount counts only the rows the ListView has laid out, not every adapter item; a
        // test that needs the full count reads the adapter instead.
        ListView list = (ListView) app.find(listId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private List<String> column(String listId, String textId) {
        // The text view id is resolved by name at run time, so every laid-out row must contain a
        // TextView with that id, or the lookup yields no view and getText fails.
        int id = app.activity.getResources().getIdentifier(textId, "id", app.activity.getPackageName());
        List<String> texts = new ArrayList<>();
        for (View row : rows(listId)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Whether the top dialog shows a text view with exactly that text. */
    private boolean dialogShows(String text) {
        return AppDriver.shows(app.topDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void rankListOfAllAndOfOwnCountryOpensAPlayersProfile() {
        openOnlinePanel();
        // The expected lists put the winner first, the loser last and the user between them, at
        // rank 2 with 1000 points.
        new RemotePlayer("at").beats(new RemotePlayer());

        app.touch("menuo_bt_rank");
        app.until(() -> app.find("ranklist_lv_list").isShown() && rows("ranklist_lv_list").size() == 3, 5000);
        assertEquals(List.of("Player2", "Player1", "Player3"), column("ranklist_lv_list", "crank_mtv_name"));
        assertEquals(List.of("1", "2", "3"), column("ranklist_lv_list", "crank_rank"));
        assertEquals(string(app, R.string.your_rank, "2", "1000"), app.text("ranklist_mtv_your_rank"));

        // The country filter leaves only the user and the loser, so the player made with "at"
        // drops out; the button stays selected while the filter is on.
        app.touch("ranklist_ib_cc");
        app.until(() -> app.find("ranklist_lv_list").isShown() && rows("ranklist_lv_list").size() == 2, 5000);
        assertEquals(List.of("Player1", "Player3"), column("ranklist_lv_list", "crank_mtv_name"));
        assertTrue(app.find("ranklist_ib_cc").isSelected());

        // Row 1 of the filtered list is the loser, so the profile shows one defeat, the
        // foreign-profile section and the add-friend label.
        app.touch(rows("ranklist_lv_list").get(1), 10, 10);
        // A fixed wait gives the profile dialog time to open before its texts are read.
        app.waitFor(300);
        assertEquals("Player3", app.text("profile_mtv_name"));
        assertEquals("1", app.text("profile_mtv_defeat_count"));
        assertTrue(app.find("profile_ll_foreign").isShown());
        assertEquals(string(app, R.string.add_as_friend), app.text("profile_mbt_olast_add"));
    }

    @Test
    public void rankListOpensAPlayersProfileAfterTurningThePhone() {
        openOnlinePanel();
        new RemotePlayer();
        app.touch("menuo_bt_rank");
        // Turning the phone while the list is still loading checks that the rows still arrive and
        // can be touched afterwards.
        app.turnThePhone();
        app.until(() -> app.find("ranklist_lv_list").isShown() && rows("ranklist_lv_list").size() == 2, 5000);
        // Neither player in this list has played a game, so Player2 is found by name instead of by
        // its place.
        int row = column("ranklist_lv_list", "crank_mtv_name").indexOf("Player2");
        app.touch(rows("ranklist_lv_list").get(row), 10, 10);
        app.waitFor(300);
        assertEquals("Player2", app.text("profile_mtv_name"));
    }

    @Test
    public void rankInfoShowsThePointsOfEachRank() {
        openOptionsPanel();
        app.touch("setiings_mbt_info_rankings");
        app.until(() -> !rows("rankinfo_lv_list").isEmpty(), 5000);
        // The adapter holds ten ranks while fewer rows may be laid out, so the count comes from
        // the adapter and the point checks read only the first three rows.
        assertEquals(10, ((ListView) app.find("rankinfo_lv_list")).getAdapter().getCount());
        List<String> points = column("rankinfo_lv_list", "rankinfo_mtv_points");
        assertEquals(List.of("0 - 1049", "1050 - 1099", "1100 - 1199"), points.subList(0, 3));
        assertEquals(List.of("1", "2", "3"), column("rankinfo_lv_list", "rankinfo_rank").subList(0, 3));
        // the own rank (1) is highlighted
        int highlight = app.activity.getResources().getColor(R.color.highlight_color);
        // The user's 1000 points fall in the 0 - 1049 range of rank 1, so only that row carries
        // the highlight colour.
        assertEquals(highlight, ((ColorDrawable) rows("rankinfo_lv_list").get(0).getBackground()).getColor());
        assertFalse(highlight == ((ColorDrawable) rows("rankinfo_lv_list").get(1).getBackground()).getColor());
    }

    @Test
    public void rankInfoClosedBeforeItsReply() {
        openOptionsPanel();
        // a slow server: the reply comes after the user has closed the dialog
        synchronized (app.server) {
            app.touch("setiings_mbt_info_rankings");
            app.touch("dialog_bt_close");
        }
        app.waitFor(500);
        assertTrue(app.find("setiings_mbt_info_rankings").isShown());
    }

    @Test
    public void gameHistoryOfAPlayerAndEmptyOwnHistory() {
        openOnlinePanel();
        // The winner heads the rank list, so row 0 opens Player2's profile.
        new RemotePlayer().beats(new RemotePlayer());
        app.touch("menuo_bt_rank");
        app.until(() -> app.find("ranklist_lv_list").isShown() && rows("ranklist_lv_list").size() == 3, 5000);
        app.touch(rows("ranklist_lv_list").get(0), 10, 10);
        app.waitFor(300);
        assertEquals("Player2", app.text("profile_mtv_name"));

        app.touch("profile_mbt_olast_games");
        app.until(() -> rows("lastgames_lv_list").size() == 1, 5000);
        // Player2 played first (team 1): the opponent is shown on the left
        assertEquals(List.of("Player3"), column("lastgames_lv_list", "last_game_mtv_p1_name"));
        // The winner gains 10 points and the loser loses 10, shown as signed texts under each
        // side.
        assertEquals(List.of("-10 points"), column("lastgames_lv_list", "last_game_mtv_p1_points"));
        assertEquals(List.of("Player2"), column("lastgames_lv_list", "last_game_mtv_p2_name"));
        assertEquals(List.of("10 points"), column("lastgames_lv_list", "last_game_mtv_p2_points"));
        // Two back presses close the history dialog and then the profile, leaving the online panel
        // open for the next navigate call.
        app.back();
        app.back();

        navigate(app, "menuo_bt_back", "menu_online");
        navigate(app, "menu_bt_settings", "menu_first");
        app.touch("menu_bt_profile");
        app.touch("profile_mbt_last_games");
        // The user has played no game, so the history dialog shows its empty text and holds no
        // rows.
        app.until(() -> dialogShows("Keine Spiele vorhanden"), 5000);
        assertTrue(rows("lastgames_lv_list").isEmpty());
    }

    @Test
    public void friendListAddOpenAndRemoveAFriend() {
        openOnlinePanel();
        new RemotePlayer();
        app.touch("menuo_bt_friends");
        // A new account has no friends, so the dialog starts with its no-friends view.
        app.until(() -> app.find("friendlist_no_friends").isShown(), 5000);

        // An unknown name must give the not-found toast before a real name is added; toast() is
        // polled because each reply arrives later.
        app.type("friendlist_et_username", "Niemand");
        app.touch("friendlist_mbt_send");
        app.until(() -> toast().equals(string(app, R.string.no_player_found)), 5000);
        app.type("friendlist_et_username", "Player2");
        app.touch("friendlist_mbt_send");
        app.until(() -> toast().equals(string(app, R.string.addfreind_success)), 5000);
        app.until(() -> rows("friendlist_lv_list").size() == 1, 5000);
        assertEquals(List.of("Player2"), column("friendlist_lv_list", "cfriend_mtv_name"));

        app.touch(rows("friendlist_lv_list").get(0), 10, 10);
        app.waitFor(300);
        assertEquals("Player2", app.text("profile_mtv_name"));
        // For an existing friend the profile button reads delete; each touch toggles the
        // friendship on the server and flips the label.
        assertEquals(string(app, R.string.delete_as_friend), app.text("profile_mbt_olast_add"));
        app.touch("profile_mbt_olast_add");
        app.until(() -> toast().equals(string(app, R.string.delfreind_success)), 5000);
        assertEquals(string(app, R.string.add_as_friend), app.text("profile_mbt_olast_add"));
        assertEquals(0, friendsOnServer());
        app.touch("profile_mbt_olast_add");
        app.until(() -> toast().equals(string(app, R.string.addfreind_success)), 5000);
        assertEquals(1, friendsOnServer());
    }

    @Test
    public void friendListRefusedByTheServer() {
        openOnlinePanel();
        // the password was changed on another device: the server refuses the list
        RemotePlayer.app().send("setPassword", "newPassword", Md5Hash.md5("anderswo"));
        app.touch("menuo_bt_friends");
        app.until(() -> toast().equals(string(app, R.string.network_error)), 5000);
        // After the refusal the loading view must be gone and the name field and send button
        // usable again.
        assertFalse(app.topDialog().findViewById(R.id.friendlist_loading).isShown());
        assertTrue(app.find("friendlist_mbt_send").isShown());
        assertTrue(app.find("friendlist_et_username").isShown());
    }

    /**
     * Counts the friendList array of a getFriends reply sent through RemotePlayer.app(), so the
     * friendship is checked on the server and not only in the UI.
     */
    private static int friendsOnServer() {
        return RemotePlayer.app().send("getFriends").getAsJsonArray("friendList").size();
    }
}
