/*
 * Plays online matches end to end: the app talks to the server while RemotePlayer instances act as
 * opponents through the same commands (search, moves, leaving, invitations, chat), and
 * RemotePlayer.app() sends commands under the app's own account. matchBySearch pairs a new
 * opponent with the app so that the opponent is yellow and moves first. awaitStones and nextMove
 * then alternate between the two sides, reading the board from BoardView's stone images and the
 * app's moves from the server. Network results are awaited with app.until, while idle advances the
 * main looper in 20 ms frames for animations and turn timers.
 */
package com.torvivex.viergewinntmultiplayer;

import static com.torvivex.viergewinntmultiplayer.RemotePlayer.obj;
import static com.torvivex.viergewinntmultiplayer.RemotePlayer.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torvivex.fourinarow.R;
import com.torvivex.viergewinntmultiplayer.views.BoardView;
import com.torvivex.viergewinntmultiplayer.views.ChatMessage;

import de.brinevo.network.GameResponse;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Online matches: the app under test is the first player; the second is played by the test over
 * HTTP against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {

    /**
     * Each test method gets a new driver.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        // Runs after every test, whether it passed or failed.
        app.close();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void searchPairsTwoPlayersAndOpensTheGame() {
        goOnline();
        app.touch("menuo_bt_play");
        // Gives the search dialog a second to open.
        app.waitFor(1000);
        assertEquals(app.activity.getString(R.string.search_game), app.text("dialog_header"));
        RemotePlayer bob = new RemotePlayer();
        // the app searched first: it waited longer, so it moves first (team 1)
        JsonObject found = bob.send("searchGame");
        assertEquals("true", string(found, "foundGame"));
        // The opponent is team 2, which leaves team 1 to the app.
        assertEquals("2", string(found.getAsJsonObject("game"), "team"));
        // Polls up to 7 s for the game screen to replace the menu.
        app.until(() -> game() != null, 7000);
        assertEquals(bob.name, app.text("game_mtv_player2_name"));
        assertNull(app.topDialog());
        // the screen stays on during the game
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void movesGoBothWaysAndTheResultReachesTheServer() {
        goOnline();
        RemotePlayer bob = matchBySearch();
        // bob waited longer, so he is yellow and moves first
        int[] bobs = {3, 4, 6, 6};
        for (int i = 0; i < 4; i++) {
            bob.send("sendMove", "move", obj("gameId", bob.gameId, "moveString", "" + bobs[i]));
            // Awaits 1, 3, 5 and then 7 stones; the opponent's i-th stone sits at index 2 * i
            // because he moves first.
            awaitStones(2 * i + 1);
            assertEquals(bobs[i] + "Y", stones().get(2 * i));
            drop(0);
            // The app's tap reaches the opponent as move string "0".
            assertEquals("0", nextMove(bob));
        }
        awaitStones(8);
        assertEquals(app.activity.getString(R.string.you_won), resultText(4000));
        // the app reports its win: score and history change on the server
        app.until(() -> "1".equals(string(bob.send("getUserData", "userId", RemotePlayer.app().id).getAsJsonObject("user"), "wins")), 3000);
        // The score string after this single win.
        assertEquals("1010", string(bob.send("getUserData", "userId", RemotePlayer.app().id).getAsJsonObject("user"), "score"));
        // This request is posted with the user id as a number, so the id string is parsed first;
        // the history must then hold exactly this one game, with the opponent's name in it.
        JsonArray history = bob.post("getGameHistory", obj("userId", Integer.parseInt(RemotePlayer.app().id)))
                .getAsJsonObject("response").getAsJsonArray("getGameHistory");
        assertEquals(1, history.size());
        assertEquals(bob.name, string(history.get(0).getAsJsonObject().getAsJsonObject("opponent"), "userName"));
    }

    @Test
    public void chatGoesBothWays() {
        goOnline();
        RemotePlayer bob = matchBySearch();
        // The chat button must make the chat view visible.
        app.touch("game_bt_chat");
        assertTrue(app.find("game_chatview").isShown());
        app.type("chat_et_message", "hello Bob");
        app.touch("chat_bt_send");
        // A one-element array lets the lambda hand out its last poll result, since a captured
        // local variable must be effectively final.
        JsonArray[] got = new JsonArray[1];
        app.until(() -> (got[0] = bob.send("getChatMessages").getAsJsonArray("chatMessages")).size() > 0, 2000);
        assertEquals("hello Bob", string(got[0].get(0).getAsJsonObject(), "message"));

        bob.send("sendChatMessage", "toUserId", RemotePlayer.app().id, "message", "hi there");
        // An incoming line shows as message, " : " and the sender's name, while the app's own line
        // shows the bare text; the list keeps both in arrival order.
        app.until(() -> chatLines().contains("hi there : " + bob.name), 5000);
        assertEquals(List.of("hello Bob", "hi there : " + bob.name), chatLines());
    }

    @Test
    public void turnTimeoutEndsTheGameOnlyOnTheOwnTurn() {
        goOnline();
        RemotePlayer bob = matchBySearch();
        // bob's turn: the app's timer runs out without consequence
        idle(Duration.ofSeconds(130));
        app.waitFor(300);
        assertNull(app.topDialog());
        bob.send("sendMove", "move", obj("gameId", bob.gameId, "moveString", "3"));
        // the app's turn from bob's move on: about 3 s pass till his stone has landed, then 54 s
        awaitStones(1);
        // About 3 s for the landing plus 54 s makes about 57 s of the app's turn, still under the
        // 60 s limit; the next 5 s take it to about 62 s.
        idle(Duration.ofSeconds(54));
        assertNull(app.topDialog());
        // 60 s after bob's move the app leaves the game and has lost
        idle(Duration.ofSeconds(5));
        assertEquals(app.activity.getString(R.string.you_lost), resultText(3000));
        // Besides the lost result, a toast reports the app's own disconnect, and the server
        // records the leave and one loss.
        assertEquals(app.activity.getString(R.string.own_disconnect), ShadowToast.getTextOfLatestToast());
        assertEquals("true", string(bob.send("getGameStateMessages", "gameId", bob.gameId), "regularLeftGame"));
        assertEquals("1", string(bob.send("getUserData", "userId", RemotePlayer.app().id).getAsJsonObject("user"), "losses"));
    }

    @Test
    public void opponentLeavingWinsAndOwnDisconnectLoses() {
        goOnline();
        RemotePlayer bob = matchBySearch();
        // The opponent leaving ends the game as a win for the app, with the opponent-disconnect
        // toast, and the server counts the win.
        bob.send("leaveGame", "gameId", bob.gameId);
        assertEquals(app.activity.getString(R.string.you_won), resultText(5000));
        assertEquals(app.activity.getString(R.string.opp_disconnect), ShadowToast.getTextOfLatestToast());
        assertEquals("1", string(bob.send("getUserData", "userId", RemotePlayer.app().id).getAsJsonObject("user"), "wins"));

        // back to the menu, a new match; the server declares the app's own side gone
        app.touch("game_bt_give_up");
        // The game is already over, so giving up returns to the menu without a leave dialog to
        // answer.
        app.until(() -> game() == null, 3000);
        app.touch("menu_bt_online");
        // One second of looper time for the online panel to open before the next search.
        idle(Duration.ofSeconds(1));
        RemotePlayer carl = matchBySearch();
        // The app's own account leaves the game on the server, not through the app's screen; the
        // app then shows a loss and its own-disconnect toast.
        RemotePlayer.app().send("leaveGame", "gameId", carl.gameId);
        assertEquals(app.activity.getString(R.string.you_lost), resultText(5000));
        assertEquals(app.activity.getString(R.string.own_disconnect), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultDialogRebuiltWhenThePhoneIsTurned() {
        goOnline();
        RemotePlayer bob = matchBySearch();
        bob.send("leaveGame", "gameId", bob.gameId);
        assertEquals(app.activity.getString(R.string.you_won), resultText(5000));
        // Turning the phone recreates the activity, and with it the shown dialog.
        app.turnThePhone();
        // the rebuilt dialog knows no result: it shows none rather than a draw
        assertEquals("", resultText(1000));
    }

    @Test
    public void invitationRebuiltWhenThePhoneIsTurned() {
        invitedByANewPlayer();
        app.turnThePhone();
        // the rebuilt dialog knows no inviter; it still closes
        app.touch("dialog_bt_close");
        assertNull(app.topDialog());
    }

    @Test
    public void givingUpLeavesTheGameAndReturnsToTheMenu() {
        goOnline();
        RemotePlayer bob = matchBySearch();
        app.touch("game_bt_give_up");
        // Giving up asks first; yes leaves the game.
        assertEquals(app.activity.getString(R.string.leave_game), app.text("dialog_header"));
        app.touch("leave_bt_yes");
        app.until(() -> game() == null, 3000);
        assertTrue(app.activity.getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof MenuFragment);
        // The wake lock taken for the game is released on leaving.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The server reports a regular leave to the opponent and counts a loss for the app.
        app.until(() -> "true".equals(string(bob.send("getGameStateMessages", "gameId", bob.gameId), "regularLeftGame")), 3000);
        assertEquals("1", string(bob.send("getUserData", "userId", RemotePlayer.app().id).getAsJsonObject("user"), "losses"));
    }

    @Test
    public void opponentAddedAsFriendFromTheGameMenu() {
        goOnline();
        RemotePlayer bob = matchBySearch();
        app.touch("game_bt_menu");
        assertEquals(app.activity.getString(R.string.menu_header), app.text("dialog_header"));
        app.touch("game_menu_add_freind");
        // Polls up to 3 s for the success toast, after which the app's friend list must hold the
        // opponent alone.
        app.until(() -> app.activity.getString(R.string.addfreind_success).equals(ShadowToast.getTextOfLatestToast()), 3000);
        JsonArray friends = RemotePlayer.app().send("getFriends").getAsJsonArray("friendList");
        assertEquals(1, friends.size());
        assertEquals(bob.name, string(friends.get(0).getAsJsonObject(), "userName"));
    }

    @Test
    public void inviteFromTheRankListRejectedThenAccepted() {
        // The opponent's account is created before the app goes online, then found in the rank
        // list by name.
        RemotePlayer bob = new RemotePlayer();
        goOnline();
        challengeFromRankList(bob);
        assertEquals(app.activity.getString(R.string.invite_user), app.text("dialog_header"));
        // The opponent's invitation status shows a pending invitation from the app's name.
        JsonObject status = bob.send("getInvitationStatus");
        assertEquals("true", string(status.getAsJsonObject("invitationStatus"), "status"));
        assertEquals(RemotePlayer.app().name, string(status.getAsJsonObject("user"), "userName"));
        bob.send("rejectInvitation");
        // The rejection reaches the app as a toast within 5 s, and the invite dialog closes.
        app.until(() -> app.activity.getString(R.string.invitation_rejected).equals(ShadowToast.getTextOfLatestToast()), 5000);
        app.waitFor(300);
        assertNull(app.topDialog());

        challengeFromRankList(bob);
        // This time the opponent answers by inviting the app back, which makes the game; he is
        // team 2, so the app moves first.
        JsonObject found = bob.send("inviteUser", "userId", RemotePlayer.app().id);
        assertEquals("true", string(found, "foundGame"));
        assertEquals("2", string(found.getAsJsonObject("game"), "team"));
        app.until(() -> game() != null, 5000);
        assertEquals(bob.name, app.text("game_mtv_player2_name"));
    }

    @Test
    public void invitationReceivedAndAccepted() {
        goOnline();
        RemotePlayer bob = new RemotePlayer();
        // An invitation to the app while it has no game open returns foundGame "false".
        assertEquals("false", string(bob.send("inviteUser", "userId", RemotePlayer.app().id), "foundGame"));
        // the menu polls for invitations once it resumes with stored credentials
        app.restart();
        app.until(() -> app.find("invite_mtv_name").isShown(), 5000);
        assertEquals(app.activity.getString(R.string.invited), app.text("dialog_header"));
        assertEquals(bob.name, app.text("invite_mtv_name"));
        // Accepting opens the game within 5 s.
        app.touch("invite_mbt_yes");
        app.until(() -> game() != null, 5000);
        // The opponent's repeated invitation now finds the game, and he is team 1.
        JsonObject found = bob.send("inviteUser", "userId", RemotePlayer.app().id);
        assertEquals("true", string(found, "foundGame"));
        assertEquals("1", string(found.getAsJsonObject("game"), "team"));
        // the inviter moves first
        assertEquals(bob.name, app.text("game_mtv_player1_name"));
    }

    @Test
    public void invitationReceivedAndRejected() {
        RemotePlayer bob = invitedByANewPlayer();
        // Declining closes the invite dialog.
        app.touch("invite_mbt_no");
        app.waitFor(300);
        assertNull(app.topDialog());
        // The opponent's repeated invitation reports the rejection within 3 s.
        app.until(() -> "true".equals(string(bob.send("inviteUser", "userId", RemotePlayer.app().id), "invitationRejected")), 3000);
        // the rejection restarted the menu's invitation poll: a new invitation shows again
        bob.send("inviteUser", "userId", RemotePlayer.app().id);
        app.until(() -> app.find("invite_mtv_name").isShown(), 5000);
        assertEquals(bob.name, app.text("invite_mtv_name"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void onlyTheOpponentsSingleMoveOnHisTurnIsApplied() throws ReflectiveOperationException {
        goOnline();
        RemotePlayer bob = matchBySearch();
        bob.send("sendMove", "move", obj("gameId", bob.gameId, "moveString", "2"));
        // a second move of bob's in a row reaches the app on its own turn and is dropped
        bob.send("sendMove", "move", obj("gameId", bob.gameId, "moveString", "5"));
        awaitStones(1);
        app.waitFor(2500);
        // The server holds no further move for the app, yet only the first move shows on the
        // board.
        assertEquals(0, RemotePlayer.app().send("getMoves", "gameId", bob.gameId).getAsJsonArray("moves").size());
        assertEquals(List.of("2Y"), stones());
        drop(1);
        // The app's move reaches the opponent as move string "1".
        assertEquals("1", nextMove(bob));
        awaitStones(2);
        // the app may not move on bob's turn
        drop(4);
        assertEquals(app.activity.getString(R.string.not_ur_move), ShadowToast.getTextOfLatestToast());
        // a poll answer with two moves (the stand-in hands out one per poll) applies neither
        String two = "{\"status\":{\"result\":\"ok\",\"message\":\"\"},\"response\":{\"getMoves\":{\"moves\":["
                + "{\"gameId\":\"" + bob.gameId + "\",\"moveString\":\"3\"},{\"gameId\":\"" + bob.gameId + "\",\"moveString\":\"4\"}]}}}";
        // The crafted answer is fed straight into the online game's poll callback, with no network
        // involved.
        onlineGame().pollCallback.onResponse(GameResponse.parse(two));
        app.waitFor(1500);
        // The board still shows two stones, and the opponent has no move queued, so the crafted
        // answer sent nothing back either.
        assertEquals(List.of("2Y", "1R"), stones());
        assertEquals(0, bob.send("getMoves", "gameId", bob.gameId).getAsJsonArray("moves").size());
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app, which makes its account, and opens the online panel. */
    private void goOnline() {
        app.launch();
        app.goOnline();
        // The online panel is open once its play button is visible.
        assertTrue(app.find("menuo_bt_play").isShown());
    }

    /** A new opponent invites the app; the menu, polling once it resumes, shows the invitation. */
    private RemotePlayer invitedByANewPlayer() {
        goOnline();
        RemotePlayer bob = new RemotePlayer();
        bob.send("inviteUser", "userId", RemotePlayer.app().id);
        // The invitation is sent before the restart, because the menu starts polling for
        // invitations when it resumes.
        app.restart();
        app.until(() -> app.find("invite_mtv_name").isShown(), 5000);
        return bob;
    }

    /** A new opponent searches first, then the app: the match starts at once; the opponent moves first. */
    private RemotePlayer matchBySearch() {
        RemotePlayer bob = new RemotePlayer();
        // The opponent searches first and finds no partner, so the app's search then pairs with
        // him at once.
        assertEquals("false", string(bob.send("searchGame"), "foundGame"));
        assertTrue(app.find("menuo_bt_play").isShown());
        app.touch("menuo_bt_play");
        app.until(() -> game() != null, 3000);
        JsonObject found = bob.send("searchGame");
        assertEquals("true", string(found, "foundGame"));
        // The opponent's second search answers with the game, and its id is kept on the opponent
        // for later moves and queries.
        bob.gameId = string(found.getAsJsonObject("game"), "gameId");
        // Half a second of looper time lets the game screen settle before the test acts.
        idle(Duration.ofMillis(500));
        return bob;
    }

    private void challengeFromRankList(RemotePlayer user) {
        app.touch("menuo_bt_rank");
        // The rank list fills asynchronously, so the helper polls up to 3 s for the row.
        app.until(() -> row(user.name) != null, 3000);
        View row = row(user.name);
        // A tap on the middle of the row opens the profile with the challenge button.
        app.touch(row, row.getWidth() / 2f, row.getHeight() / 2f);
        app.until(() -> app.find("profile_mbt_challange").isShown(), 3000);
        app.touch("profile_mbt_challange");
        app.waitFor(300);
    }

    private View row(String name) {
        ListView list = (ListView) app.find("ranklist_lv_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the ListView's current child views are searched, so the player's row must be
            // among the rows on screen.
            if (AppDriver.shows(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The result dialog's text, once it is shown (an interstitial may show above it). */
    private String resultText(long millis) {
        // Waits for the result text view itself rather than the top dialog, since another dialog
        // may sit above it.
        app.until(() -> app.find("game_result_text").isShown(), millis);
        return app.text("game_result_text");
    }

    private GameFragment game() {
        Object f = app.activity.getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        // Returns null whenever another fragment fills the main container.
        return f instanceof GameFragment ? (GameFragment) f : null;
    }

    private OnlineGame onlineGame() throws ReflectiveOperationException {
        Field game = GameFragment.class.getDeclaredField("game");
        game.setAccessible(true);
        // The private field game is read by reflection; the cast fails unless the game is an
        // OnlineGame.
        return (OnlineGame) game.get(game());
    }

    /** A tap on the board above the given column. */
    private void drop(int column) {
        View board = app.find("boardView");
        // The touch lands at the centre of the column, halfway down the board.
        app.touch(board, (column + 0.5f) * board.getWidth() / Constants.defaultColumns, board.getHeight() / 2f);
    }

    /** The stones on the board in the order dropped: column and Y(ellow)/R(ed). */
    private List<String> stones() {
        List<String> out = new ArrayList<>();
        collectStones((BoardView) app.find("boardView"), out);
        return out;
    }

    private void collectStones(View v, List<String> out) {
        // A stone is any ImageView with id 2 anywhere below the board; its column is leftMargin
        // divided by width, for example 300 / 100 gives 3, and any image other than yellow counts
        // as R.
        if (v instanceof ImageView && v.getId() == 2) {
            int column = ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin / v.getLayoutParams().width;
            out.add(column + (shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.stein_gelb ? "Y" : "R"));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectStones(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The app's next move as the opponent receives it. */
    private String nextMove(RemotePlayer bob) {
        JsonArray[] moves = new JsonArray[1];
        // Polls up to 3 s for a move and returns the first one.
        app.until(() -> (moves[0] = bob.send("getMoves", "gameId", bob.gameId).getAsJsonArray("moves")).size() > 0, 3000);
        return string(moves[0].get(0).getAsJsonObject(), "moveString");
    }

    /** Waits until that many stones are on the board and their drop has ended. */
    private void awaitStones(int count) {
        // Waits for at least, not exactly, that many stones, then gives 2 s of looper time for the
        // drop to end.
        app.until(() -> stones().size() >= count, 6000);
        idle(Duration.ofMillis(2000));
    }

    private List<String> chatLines() {
        ListView list = (ListView) app.find("chat_listView");
        List<String> out = new ArrayList<>();
        // Reads the adapter's items, so lines scrolled off screen are included too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((ChatMessage) list.getAdapter().getItem(i)).getText());
        }
        return out;
    }

    /** Looper time only (animations, timers), frame by frame. */
    private static void idle(Duration d) {
        // Runs in 20 ms steps and rounds up: 30 ms runs two steps, 40 ms in all.
        for (long t = 0; t < d.toMillis(); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
