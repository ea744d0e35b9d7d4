// Stand-in for the support-v4 NotificationCompat under its obfuscated name y (y.d = Builder).
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class y extends NotificationCompat {
    public static class d extends NotificationCompat.Builder {
        public d(Context context) { super(context); }

        /** setSmallIcon */
        public d a(int icon) { setSmallIcon(icon); return this; }
        /** setContentTitle */
        public d a(CharSequence title) { setContentTitle(title); return this; }
        /** setContentIntent */
        public d a(PendingIntent intent) { setContentIntent(intent); return this; }
        /** setAutoCancel */
        public d a(boolean autoCancel) { setAutoCancel(autoCancel); return this; }
        /** build */
        public Notification a() { return build(); }
    }
}
