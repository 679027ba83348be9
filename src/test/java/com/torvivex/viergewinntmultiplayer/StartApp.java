/*
 * Turns the steps system property into a scripted session on the app. Each comma-separated step is
 * split on colons and dispatched to an AppDriver call, with a pause after each. The final state is
 * then reported as text and as images.
 */
package com.torvivex.viergewinntmultiplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: mvn -q test -Dtest=StartApp [-Dsteps=STEP,STEP,...]
 * Launches MainActivity as the launcher does (with the local game server stand-in running), runs
 * the steps, idling the main looper between them, then prints the views of the activity and of
 * any open dialog and writes target/screenshots/start.png (and start-dialog.png).
 * Steps: ID (touch the view with that id name), ID:X:Y (touch at a point inside it),
 * type:ID:TEXT, back, wait:MILLIS, restart (close and start the app again), shot:NAME.
 * The screen is a common phone's, 360x640 dp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        // With no property, or an empty one, no steps run: splitting "" would otherwise yield one
        // empty step, which would be taken for a view id.
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            // The limit of 3 keeps colons inside typed text: type:name:a:b gives [type, name,
            // a:b].
            String[] p = step.trim().split(":", 3);
            switch (p[0]) {
                case "back":
                    app.back();
                    break;
                case "restart":
                    app.restart();
                    break;
                case "wait":
                    app.waitFor(Long.parseLong(p[1]));
                    break;
                case "type":
                    app.type(p[1], p[2]);
                    break;
                case "shot":
                    app.screenshots(p[1]);
                    break;
                default:
                    // Any other first part is a view id name. With exactly three parts the other
                    // two are coordinates inside that view, so board:120:40 touches board at
                    // 120,40. With two parts the second is ignored.
                    if (p.length == 3) {
                        app.touch(app.find(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]));
                    } else {
                        app.touch(p[0]);
                    }
            }
            // The fixed 300 ms pause follows every step, explicit waits included, so wait:500
            // pauses 800 ms in all.
            app.waitFor(300);
        }
        StringBuilder out = new StringBuilder();
        // Runs once, after every step, so it shows only the final screen; the screenshots named
        // start follow it.
        app.dump(out);
        System.err.println(out);
        app.screenshots("start");
    }
}
