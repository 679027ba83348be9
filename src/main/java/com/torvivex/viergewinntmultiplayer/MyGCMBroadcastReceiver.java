/*
 * Turns incoming push data into a notification only when its mode is an invitation. The
 * notification names the inviting user, plays a sound bundled with the app and reopens
 * MainActivity on tap. Any other message is ignored.
 */
package com.torvivex.viergewinntmultiplayer;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.torvivex.fourinarow.R;

import de.torvivex.gcm.PushMessageService;

import java.util.Map;

public class MyGCMBroadcastReceiver extends PushMessageService
{
	@Override
	public void handleData(Map<String, String> data) {
		Log.d("MyGCMBroadcastReceiver", "showNotification");
		Context context = getBaseContext();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		Intent intent;

		// Without a mode key the mode is empty, so only a mode of "invitation", in any letter
		// case, fills in the title, text, icon, sound and tap action and posts a notification.
		String mode = data.containsKey("mode") ? data.get("mode") : "";
		if(mode.equalsIgnoreCase("invitation")) {
			// A missing userName appears as guest in the message.
			String userName = data.containsKey("userName") ? data.get("userName") : "guest";

			intent = new Intent(context, MainActivity.class);
			intent.putExtra("mode", mode);
			// Brings an existing MainActivity to the front instead of stacking a new one, and the
			// mode extra goes with it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// With request code 0 and no flags, an existing matching PendingIntent is reused as it
			// is, along with its earlier extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

			builder.setContentTitle(context.getResources().getString(R.string.invitation_title))
					.setContentText(context.getResources().getString(R.string.invitation_message, userName))
					.setSmallIcon(R.drawable.ic_notification)
					.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound))
					.setContentIntent(pendingIntent);

			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// The fixed id 55 makes a new invitation replace the previous notification instead of
			// adding another.
			notificationManager.notify(55, builder.getNotification());
		}
	}
}
