/*
 * Checks the main menu's panels in Robolectric: the first panel at start, the settings and online
 * panels with their back buttons, and the menu after the activity is rebuilt from saved state.
 * Panel changes are animated, so the tests wait fixed times after each touch before checking which
 * ids are shown. The network is switched off through the shadowed ConnectivityManager to test a
 * start without an account, then switched back on so the next start makes one.
 */
package com.torvivex.viergewinntmultiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    private boolean shown(String id) {
        // isShown is false when any parent is hidden, so a button counts as hidden while its panel
        // is.
        return app.find(id).isShown();
    }

    @Test
    public void startShowsFirstMenuPanel() {
        app.launch();
        // The menu is hosted as a MenuFragment in the mainFragment container.
        assertTrue(app.activity.getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof MenuFragment);
        for (String id : new String[] {"menu_bt_single", "menu_bt_local", "menu_bt_online", "menu_bt_settings"}) {
            assertTrue(id, shown(id));
        }
        assertFalse(shown("menu_options"));
        assertFalse(shown("menu_online"));
    }

    @Test
    public void settingsAndOnlinePanelsAndBack() {
        // a first start without a network makes no account
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back before the second start.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        app.launch();
        app.touch("menu_bt_settings");
        // One second for the panel change to finish before visibility is checked.
        app.waitFor(1000);
        assertFalse(shown("menu_first"));
        for (String id : new String[] {"menu_bt_level", "menu_bt_profile", "menu_bt_options", "menu_bt_back"}) {
            assertTrue(id, shown(id));
        }
        app.touch("menu_bt_back");
        app.waitFor(1000);
        assertTrue(shown("menu_first"));
        assertFalse(shown("menu_options"));

        app.touch("menu_bt_online");
        app.waitFor(500);
        // without an account the online panel stays closed and the app says so
        assertTrue(shown("menu_first"));
        // The not_online dialog's header is the visible sign; back closes that dialog.
        assertEquals(app.activity.getString(R.string.not_online), app.text("dialog_header"));
        app.back();

        // the next start, with a network, makes the account; then the online panel opens
        shadowOf(network).setActiveNetworkInfo(connected);
        app.restart();
        app.goOnline();
        // With the account made, the first panel is hidden and the four online buttons show.
        assertFalse(shown("menu_first"));
        for (String id : new String[] {"menuo_bt_play", "menuo_bt_rank", "menuo_bt_friends", "menuo_bt_back"}) {
            assertTrue(id, shown(id));
        }
        app.touch("menuo_bt_back");
        app.waitFor(1000);
        assertTrue(shown("menu_first"));
    }

    @Test
    public void menuShownAgainWhenTheAppIsRestoredFromSavedState() {
        // the system ends the app in the background and later restores it from its saved state
        app.launch();
        Bundle state = new Bundle();
        // Runs the lifecycle down to destroy and saves the state into the bundle on the way, as
        // the system does before ending an app in the background.
        app.controller.pause().stop().saveInstanceState(state).destroy();
        app.idle();
        // A new activity is built from the same intent and set up with the saved bundle; the
        // driver's controller and activity are replaced so later finds and touches reach it.
        app.controller = Robolectric.buildActivity(MainActivity.class, app.controller.getIntent()).setup(state);
        app.activity = app.controller.get();
        app.waitFor(100);
        // The rebuilt activity must again hold a MenuFragment, and its settings button must still
        // open the settings panel.
        assertTrue(app.activity.getSupportFragmentManager().findFragmentById(R.id.mainFragment) instanceof MenuFragment);
        assertTrue(shown("menu_bt_single"));
        app.touch("menu_bt_settings");
        app.waitFor(1000);
        assertTrue(shown("menu_bt_level"));
    }
}
