/*
 * Checks the two push paths under Robolectric. The first test drives the whole app through an
 * AppDriver and reads the token the driver's server holds for the stored account. The second test
 * skips delivery and hands messages straight to the messaging service, then reads the notification
 * manager's shadow. An invitation must post one notification whose tap opens MainActivity; any
 * other mode must post nothing.
 */
package com.torvivex.viergewinntmultiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.torvivex.fourinarow.R;

import de.pelrivio.profile.UserStore;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void pushTokenReachesTheServerOnceAnAccountIsStored() {
        app.launch();
        app.waitForAccount();
        // The user id comes from the account the app itself stored, so the lookup below asks about
        // the same user the app will register for.
        String userId = UserStore.getInstance().getCurrentUser().getUserData().getUserId();
        // the account was made after this start's registration: nothing sent yet
        assertNull(app.server.pushToken(userId));
        // The test counts on the next start sending the token now that an account exists; the
        // one-second wait gives that upload time to reach the server before the check.
        app.restart();
        app.waitFor(1000);
        // The server must hold exactly the token the Firebase instance reports inside this
        // process, not just any token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), app.server.pushToken(userId));
    }

    @Test
    public void invitationPushPostsANotificationOpeningTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // create() runs the service's onCreate, so it is set up as the system would leave it
        // before onMessageReceived is called by hand.
        MyGCMBroadcastReceiver service = Robolectric.buildService(MyGCMBroadcastReceiver.class).create().get();

        service.onMessageReceived(new RemoteMessage("sender", Map.of("mode", "news", "userName", "Bob")));
        // A mode other than invitation must post nothing: zero notifications in the shadow
        // manager, even though a user name is present.
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(new RemoteMessage("sender", Map.of("mode", "invitation", "userName", "Bob")));
        // The notification is looked up under id 55; an invitation posted under another id gives
        // null here and fails the next assertion.
        Notification n = shadowOf(manager).getNotification(55);
        assertNotNull(n);
        assertEquals(context.getString(R.string.invitation_title), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is invitation_message formatted with the userName from the message data, so Bob
        // must appear in it.
        assertEquals(context.getString(R.string.invitation_message, "Bob"), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent must be an activity PendingIntent whose saved intent names
        // MainActivity and carries mode invitation as a string extra.
        ShadowPendingIntent tap = shadowOf(n.contentIntent);
        assertTrue(tap.isActivityIntent());
        Intent intent = tap.getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("invitation", intent.getStringExtra("mode"));
    }
}
