/*
 * Drives MainActivity under Robolectric against a LocalGameServer that each driver starts and
 * resets. Two clocks matter: the paused main looper, moved only by idle and waitFor, and real
 * time, which the server's replies need. waitFor advances both, and until polls through it. Views
 * are found by resource-id name, the top shown dialog first, and are touched or typed into
 * directly. launch, restart and turnThePhone build a new activity and replace controller and
 * activity, so references taken earlier go stale.
 */
package com.torvivex.viergewinntmultiplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import de.brinevo.server.LocalGameServer;
import de.pelrivio.profile.UserStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs MainActivity under Robolectric the way a user does: launcher start, touches, typing, back.
 * Used by the tests and by the StartApp command.
 */
public class AppDriver {

    public final LocalGameServer server;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    public AppDriver() {
        // reset clears whatever an earlier test left on the server.
        server = LocalGameServer.start();
        server.reset();
        // the setting the app reads the game server's address from, before GameRequest loads
        AppSettings.apiUrl = LocalGameServer.API_URL;
        // frames only when looper time passes: with frames that advance the clock by themselves,
        // the endless LoadingView and blink animations would keep idle() from returning
        ShadowChoreographer.setPaused(true);
        // a new install: no user in memory from an earlier test
        forgetUser();
    }

    /** No user in memory, as in a new process (the stored account stays). */
    public static void forgetUser() {
        try {
            // Found by name through reflection; if the field is missing, the test fails at once
            // with IllegalStateException.
            Field instance = UserStore.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // A null target sets the static field.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts MainActivity from the launcher intent and reports the network as a device does. */
    public MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An explicit launcher intent, so the activity sees the action and category that a
        // home-screen start brings.
        intent.setClassName("com.torvivex.fourinarow", MainActivity.class.getName());
        // setup runs create, start and resume, and makes the window visible.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the first frames: the views are laid out
        waitFor(100);
        return activity;
    }

    /** Closes the app and starts it again. */
    public MainActivity restart() {
        // the connectivity broadcast still queued reaches this activity, not the destroyed one
        waitFor(100);
        controller.pause().stop().destroy();
        // Runs what destroy posted before the next activity is built.
        idle();
        return launch();
    }

    /** The phone turned: the system saves the activity, builds it anew and rebuilds its open dialogs. */
    public void turnThePhone() {
        Bundle state = new Bundle();
        Intent intent = activity.getIntent();
        // State is saved before destroy, as the system does; the old intent is kept for the new
        // instance.
        controller.pause().stop().saveInstanceState(state).destroy();
        // setup(state) hands the bundle to onCreate and onRestoreInstanceState of the new
        // activity.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup(state);
        activity = controller.get();
        waitFor(100);
    }

    public void idle() {
        // Runs every task due now on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper and in real time, answering network replies on the way. */
    public void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        long looperEnd = SystemClock.uptimeMillis() + millis;
        // Loops until both clocks reach their end. Each pass adds 50 ms of looper time but sleeps
        // only 20 ms, so waitFor(100) takes about five passes for real time and moves the looper
        // about 250 ms.
        while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() < looperEnd) {
            // Advances the looper clock and runs what falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives the server and network threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        }
    }

    /** Lets time pass until the condition holds (a view not found yet counts as false); fails after millis. */
    public void until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Tried before any waiting, so a condition already true costs no time.
        while (!holds(condition)) {
            // The deadline is in real time; the looper clock meanwhile runs ahead, as waitFor
            // shows.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + millis + " ms");
            }
            waitFor(50);
        }
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The end of a test: replies still on their way land now, not in the next test (after its reset). */
    public void close() {
        waitFor(200);
    }

    /** The shown dialog on top, or null. */
    public Dialog topDialog() {
        List<Dialog> shown = new ArrayList<>();
        // The shadow's list can keep dismissed dialogs, hence the filter; the last one still
        // showing is taken as top.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** Finds a view by its id name in the top dialog first, then in the activity. */
    public View find(String idName) {
        // An unknown name gives 0 from getIdentifier.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                View v = shown.get(i).getWindow().getDecorView().findViewById(id);
                // In dialogs only shown views count, so a hidden view with the id there does not
                // hide the activity's.
                if (v != null && v.isShown()) {
                    return v;
                }
            }
        }
        // The activity's view is returned even when hidden or gone, which lets callers check its
        // visibility.
        View v = activity.getWindow().getDecorView().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName);
        }
        return v;
    }

    /** Whether v or a view inside it is a shown text view with exactly that text. */
    public static boolean shows(View v, String text) {
        // Needs an exact match of the whole text; a text view inside a hidden parent is not shown.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger down and up at the view's centre. */
    public void touch(String idName) {
        View v = find(idName);
        // Coordinates are local to the view: its centre.
        touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /** A finger down and up at (x, y) inside the view, then a moment for the frames it leads to. */
    public void touch(View v, float x, float y) {
        // a finger reaches a view only once its window has been drawn (a dialog just shown has not yet)
        until(v::isAttachedToWindow, 1000);
        // One down time for both events, with the up 50 ms later in event time: a plain tap.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Sent straight to the view, not through the window, so no parent or overlapping view
        // intercepts.
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        waitFor(100);
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        // Runs what setText posted to the main looper, without advancing its clock.
        idle();
    }

    /** The back key pressed and let go, in the focused window: the top dialog, else the activity. */
    public void back() {
        // The target is chosen once, so down and up reach the same window even if down closes the
        // dialog.
        Dialog top = topDialog();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (top != null) {
                top.dispatchKeyEvent(key);
            } else {
                activity.dispatchKeyEvent(key);
            }
        }
        waitFor(100);
    }

    /** Waits until the start has made the account (or loaded the stored one). */
    public void waitForAccount() {
        // Reads the UserStore singleton, so after forgetUser it waits for an account to be loaded.
        until(() -> UserStore.getInstance().getCurrentUser() != null, 5000);
    }

    /** From the first menu panel: once the start has made the account, the online panel opens. */
    public void goOnline() {
        waitForAccount();
        touch("menu_bt_online");
        // The first panel gone means the cross-fade to the online panel has finished.
        until(() -> find("menu_first").getVisibility() == View.GONE, 5000);
    }

    public String text(String idName) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) find(idName)).getText().toString();
    }

    /** Prints each view of the activity and of the shown dialogs: id, class, text, shown. */
    public void dump(StringBuilder out) {
        out.append("== activity\n");
        dump(activity.getWindow().getDecorView(), 0, out);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.append("== dialog\n");
                dump(d.getWindow().getDecorView(), 0, out);
            }
        }
    }

    private void dump(View v, int depth, StringBuilder out) {
        String id = "";
        // A view without an id has a non-positive one and prints as '-'.
        if (v.getId() > 0) {
            try {
                id = activity.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + v.getId();
            }
        }
        // Two spaces of indent per level.
        out.append("  ".repeat(depth)).append(id.isEmpty() ? "-" : id).append(' ')
                .append(v.getClass().getSimpleName());
        if (v instanceof TextView) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append(v.isShown() ? " shown" : " hidden").append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Writes a PNG of the activity and of each shown dialog into target/screenshots. */
    public void screenshots(String name) throws IOException {
        File dir = new File("target/screenshots");
        dir.mkdirs();
        png(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                // The first dialog file is name-dialog.png; since n is read after n++, the second
                // is name-dialog2.png and the third name-dialog3.png.
                png(d.getWindow().getDecorView(), new File(dir, name + "-dialog" + (n++ == 0 ? "" : n) + ".png"));
            }
        }
    }

    private static void png(View v, File file) throws IOException {
        // An unlaid-out view has zero size, which createBitmap rejects, so it is skipped.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        // paint at the current animation time (the window's drawing time is still 0 here), so that
        // finished fillAfter animations, such as a dropped stone's, show at their end
        Object attachInfo = ReflectionHelpers.getField(v, "mAttachInfo");
        ReflectionHelpers.setField(attachInfo, "mDrawingTime", AnimationUtils.currentAnimationTimeMillis());
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

}
