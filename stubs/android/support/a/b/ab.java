/*
 * Stand-in for the obfuscated support-library name of NotificationCompat: hands on to the real
 * android.support.v4.app.NotificationCompat.Builder of support-v4 r7.
 */
package android.support.a.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class ab {

    public static class d {

        private final NotificationCompat.Builder builder;

        public d(Context context) {
            builder = new NotificationCompat.Builder(context);
        }

        /** setContentTitle(CharSequence) */
        public d a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText(CharSequence) */
        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setSmallIcon(int) */
        public d a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setSound(Uri) */
        public d a(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        /** setContentIntent(PendingIntent) */
        public d a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** getNotification() */
        public Notification a() {
            return builder.getNotification();
        }
    }
}
