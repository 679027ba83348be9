/*
 * Runs the game screen through AppDriver under Robolectric, starting each game from the menu and
 * checking the board, the result dialogs, the click sound and the leave dialog. A tap is turned
 * into a touch at the centre of a column. waitForStones then advances the main looper in 50 ms
 * steps until the stone layer holds exactly the expected number of children and the last one's
 * drop animation has ended. played() prints the board as column and colour per stone, so a whole
 * move sequence can be compared as one string. Every test gets its own driver, and close releases
 * it afterwards.
 */
package com.torvivex.viergewinntmultiplayer;

import static com.torvivex.viergewinntmultiplayer.RemotePlayer.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.torvivex.viergewinntmultiplayer.views.BoardView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/**
 * The game screen from the menu: against the computer, two players on one device, leaving, sound.
 * The in-game menu only opens in an online game; there the opponent is played over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineGameTest {

    /**
     * JUnit creates a new instance for each test method, so each test starts with a driver of its
     * own.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        // Runs after every test, whether it passed or failed.
        app.close();
    }

    private View board() {
        return app.find("boardView");
    }

    private ViewGroup stones() {
        return (ViewGroup) app.find("game_rl_stones");
    }

    /** A finger on the board in the middle of the column. */
    private void tap(int column) {
        View board = board();
        // The x value is the centre of the column, in board pixels; for example, if the board were
        // 700 px wide with 7 columns, column 3 gives 3.5 * 700 / 7 = 350. Half the height lands
        // inside the board whatever the row count.
        app.touch(board, (column + 0.5f) * board.getWidth() / Constants.defaultColumns, board.getHeight() / 2f);
    }

    /** Taps the column, then waits until the board shows that many stones (the computer's answer included). */
    private void tap(int column, int stonesAfter) {
        tap(column);
        // Against the computer, stonesAfter includes its answer, so tap(3, 2) returns only after
        // both stones have landed.
        waitForStones(stonesAfter);
    }

    /** Waits until n stones lie on the board and the last has landed, then until the next turn may start. */
    private void waitForStones(int n) {
        // The deadline is 20 s of wall-clock time, and a timeout message prints the board as it
        // stands.
        long end = System.currentTimeMillis() + 20000;
        while (!landed(n)) {
            assertTrue("waiting for " + n + " stones, board: " + played(), System.currentTimeMillis() < end);
            // the animations follow the clock; the computer's move is computed on a thread of its own
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Gives the computer's own thread a chance to run between looper steps, because the
            // looper's clock does not drive that thread.
            Thread.yield();
        }
        // The extra 700 ms of looper time lets the turn change finish after the landing, so the
        // next tap is not sent while the previous turn is still closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    private boolean landed(int n) {
        ViewGroup stones = stones();
        // The count must match exactly, so a surplus stone keeps the loop waiting until the
        // deadline fails the test.
        if (stones.getChildCount() != n) {
            return false;
        }
        Animation drop = stones.getChildAt(n - 1).getAnimation();
        // A stone that never had a drop animation counts as landed.
        return drop == null || drop.hasEnded();
    }

    /** Two players on one device: taps the columns in turn, each after the stone before has landed. */
    private void play(int... columns) {
        for (int column : columns) {
            // Each tap expects exactly one new stone, so this helper fits only games with no
            // computer answer in between, such as the local game.
            tap(column, stones().getChildCount() + 1);
        }
    }

    /** Each stone on the board as column and colour, in the order dropped: "3Y 3R 1Y". */
    private String played() {
        ViewGroup stones = stones();
        // A stone's column is its left edge, taken from the stone layer's offset plus the stone's
        // own, divided by the column width with integer division; for example, with a width of
        // 100, an offset of 0 and a stone left of 300, the column is 3.
        int columnWidth = board().getWidth() / Constants.defaultColumns;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < stones.getChildCount(); i++) {
            ImageView stone = (ImageView) stones.getChildAt(i);
            // The colour is read from the resource the drawable was created from, and any other
            // image prints "?", which makes the comparison fail.
            int image = shadowOf(stone.getDrawable()).getCreatedFromResId();
            out.append(i == 0 ? "" : " ").append((stones.getLeft() + stone.getLeft()) / columnWidth)
                    .append(image == R.drawable.stein_gelb ? "Y" : image == R.drawable.stein_rot ? "R" : "?");
        }
        return out.toString();
    }

    /** Waits for the result dialog and returns its text. */
    private String result() {
        // Polls for up to 10 s until any dialog is on top, then reads its header.
        app.until(() -> app.topDialog() != null, 10000);
        return app.text("dialog_header");
    }

    /** The board's sound pool, reporting the click as loaded, as a device does shortly after the start. */
    private ShadowSoundPool clickLoaded() throws ReflectiveOperationException {
        // soundPool is a private field of BoardView, so it is reached by reflection.
        Field field = BoardView.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(board()));
        // Marking the click as loaded before the first tap means the board's play call finds the
        // sound ready, as it would on a device.
        pool.notifyResourceLoaded(R.raw.click, true);
        return pool;
    }

    private void assertMenuShown() {
        // Checks both the fragment in the main container and that the single-player button is
        // really visible.
        assertTrue(app.activity.getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof MenuFragment);
        assertTrue(app.find("menu_bt_single").isShown());
    }

    @Test
    public void chosenLevelSetsComputerDepth() {
        app.launch();
        app.touch("menu_bt_settings");
        // One second of waiting lets the settings panel appear before a button inside it is
        // touched.
        app.waitFor(1000);
        app.touch("menu_bt_level");
        assertEquals(app.activity.getString(R.string.level_choose_header), app.text("dialog_header"));
        app.touch("level_ll_hard");
        app.touch("level_bt_ok");
        assertNull(app.topDialog());
        // Choosing "hard" stores level index 2.
        assertEquals(2, AppSettings.getLevel(app.activity));
        app.touch("menu_bt_back");
        app.waitFor(1000);

        app.touch("menu_bt_single");
        // depth 7 answers 0 with 3 and then 3 with 5 (depth 3: 3, 3; depth 5: 5, 4)
        tap(0, 2);
        tap(3, 4);
        assertEquals("0Y 3R 3Y 5R", played());
    }

    @Test
    public void playerBeatsComputer() throws ReflectiveOperationException {
        app.launch();
        app.touch("menu_bt_single");
        assertEquals("Android", app.text("game_mtv_player2_name"));
        // The sound has to be loaded before the first tap, or that tap's click could not be
        // recorded as played.
        ShadowSoundPool sound = clickLoaded();
        tap(3, 1);
        assertTrue(sound.wasResourcePlayed(R.raw.click));
        // the computer (new install: easy, depth 3) answers each move; four in the bottom row win
        waitForStones(2);
        // Each tap counts the player's stone and the answer: 4 stones after the second tap, 6
        // after the third, and 7 after the winning yellow stone, which gets no answer.
        tap(1, 4);
        tap(2, 6);
        tap(0, 7);
        assertEquals("3Y 3R 1Y 3R 2Y 6R 0Y", played());
        assertEquals(app.activity.getString(R.string.you_won), result());
        // the computer does not move after the end of the game
        app.waitFor(1500);
        // After 1.5 s there are still 7 stones, so no move followed the win.
        assertEquals(7, stones().getChildCount());

        app.touch("feedback_ok");
        assertMenuShown();
    }

    @Test
    public void computerBeatsPlayer() {
        app.launch();
        app.touch("menu_bt_single");
        // the player stacks column 0; the computer blocks it once and completes four in column 3
        for (int stones = 2; stones <= 10; stones += 2) {
            // Expects 2, 4, 6, 8 and 10 stones, so the computer answered each of the five taps;
            // its fifth answer is its fourth stone in column 3.
            tap(0, stones);
        }
        assertEquals("0Y 3R 0Y 3R 0Y 0R 0Y 3R 0Y 3R", played());
        assertEquals(app.activity.getString(R.string.you_lost), result());
    }

    @Test
    public void localGameAlternatesColoursAndRefusesFullColumn() {
        app.launch();
        app.touch("menu_bt_local");
        assertEquals("Player 1", app.text("game_mtv_player1_name"));
        assertEquals("Player 2", app.text("game_mtv_player2_name"));
        // Six taps fill column 0 with alternating colours; the seventh tap on that column is
        // refused with a toast.
        play(0, 0, 0, 0, 0, 0);
        tap(0);
        assertEquals(app.activity.getString(R.string.coloumn_full), ShadowToast.getTextOfLatestToast());
        app.waitFor(500);
        // After 500 ms the count is still 6, so the refused tap placed no stone.
        assertEquals(6, stones().getChildCount());
        // yellow is still on turn and completes the bottom row
        play(1, 6, 2, 6, 3);
        assertEquals("0Y 0R 0Y 0R 0Y 0R 1Y 6R 2Y 6R 3Y", played());
        // The win message has the first player's name formatted into it.
        assertEquals(app.activity.getString(R.string.player_has_won, "Player 1"), result());
        app.touch("feedback_ok");
        assertMenuShown();
    }

    @Test
    public void fullBoardIsDraw() {
        app.launch();
        app.touch("menu_bt_local");
        // One digit per stone, each a column number; the 42 digits are played alternately by the
        // two local players, and the asserted result is a draw.
        String game = "545062455041104565311226266362030334314210";
        for (char column : game.toCharArray()) {
            // Subtracting '0' turns the digit character into its column number; play waits for
            // each stone to land before the next one.
            play(column - '0');
        }
        assertEquals(app.activity.getString(R.string.draw_game), result());
    }

    @Test
    public void backKeyAndGiveUpAskBeforeLeaving() {
        app.launch();
        app.touch("menu_bt_single");
        tap(3, 1);
        // Pressing back while the computer is still answering opens the leave dialog.
        app.back();
        assertEquals(app.activity.getString(R.string.leave_game), app.text("dialog_header"));
        app.touch("leave_bt_no");
        assertNull(app.topDialog());
        // After declining, the game goes on and the computer's answer still arrives.
        waitForStones(2);

        // The give-up button opens the same dialog; answering yes returns to the menu.
        app.touch("game_bt_give_up");
        assertEquals(app.activity.getString(R.string.leave_game), app.text("dialog_header"));
        app.touch("leave_bt_yes");
        assertMenuShown();
    }

    @Test
    public void soundOffPlaysNoClick() throws ReflectiveOperationException {
        app.launch();
        app.touch("menu_bt_settings");
        app.waitFor(1000);
        app.touch("menu_bt_options");
        app.touch("setiings_mbt_sound");
        // A single touch shows "off", so sound starts out enabled.
        assertEquals(app.activity.getString(R.string.settings_sound, app.activity.getString(R.string.off)),
                app.text("setiings_mbt_sound"));
        // Back closes the options dialog, then menu_bt_back leaves the settings panel.
        app.back();
        app.touch("menu_bt_back");
        app.waitFor(1000);

        app.touch("menu_bt_single");
        ShadowSoundPool sound = clickLoaded();
        // This waits for the computer's answer too, so no click was played for either stone.
        tap(3, 2);
        assertFalse(sound.wasResourcePlayed(R.raw.click));
    }

    @Test
    public void inGameMenuOfOnlineGame() {
        // the opponent already waits for a game
        RemotePlayer opponent = new RemotePlayer();
        opponent.send("searchGame");

        app.launch();
        app.goOnline();
        app.touch("menuo_bt_play");
        // Waits up to 15 s for the match with the waiting opponent to open the game screen.
        app.until(() -> app.activity.getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof GameFragment, 15000);

        app.touch("game_bt_menu");
        assertEquals(app.activity.getString(R.string.menu_header), app.text("dialog_header"));
        // The sound item of the in-game menu switches off the same stored setting as the options
        // dialog.
        app.touch("game_menu_sound");
        assertEquals(app.activity.getString(R.string.settings_sound, app.activity.getString(R.string.off)),
                app.text("game_menu_sound"));
        assertFalse(AppSettings.isSoundEnabled(app.activity));
        // Going back closes the menu and leaves the game running.
        app.touch("game_menu_back");
        assertNull(app.topDialog());

        app.touch("game_bt_menu");
        app.touch("game_menu_quit");
        assertEquals(app.activity.getString(R.string.leave_game), app.text("dialog_header"));
        app.touch("leave_bt_yes");
        assertMenuShown();
        // the opponent learns that the player left; the server's answer reaches the left game without harm
        app.waitFor(1500);
        assertMenuShown();
        // The opponent's repeated search answers with a game object, and its gameId is used to ask
        // the server for that game's state.
        String gameId = string(opponent.send("searchGame").getAsJsonObject("game"), "gameId");
        assertEquals("true", string(opponent.send("getGameStateMessages", "gameId", gameId), "regularLeftGame"));
    }
}
