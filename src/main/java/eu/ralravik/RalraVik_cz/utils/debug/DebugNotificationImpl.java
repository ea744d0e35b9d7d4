/*
 * Posts and removes a single tagged notification whose tap broadcasts to DebugSendIntentReceiver,
 * which collects and mails debug logs. Every instance uses the same tag and id, so each show
 * replaces whatever was posted before. A static counter lets only the most recently constructed
 * instance remove the notification.
 */
package eu.ralravik.RalraVik_cz.utils.debug;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import eu.ralravik.RalraVik_cz.R;

/**
 * Debug notification helper implementation
 */
public final class DebugNotificationImpl implements DebugNotification {
    private static final String NOTIFICATION_TAG = "DEBUG_INFO_NOTIFICATION";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Shared by all instances and raised on each construction, so it always equals the id of the
     * newest instance.
     */
    private static int notificationCounter = 0;

    private final Context context;
    private final int instanceId;

    public DebugNotificationImpl(Context context) {
        this.context = context;
        // For example, three constructions give ids 1, 2 and 3 and leave the counter at 3, so only
        // the third instance can cancel.
        this.instanceId = ++notificationCounter;
    }

    private Intent getNotificationIntent() {
        Intent intent = new Intent(context, DebugSendIntentReceiver.class);
        return intent;
    }

    private NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
    }

    @Override
    public void hide() {
        // Older instances do nothing here, which keeps them from removing a notification posted
        // through a newer one.
        if (instanceId == notificationCounter) {
            getNotificationManager(context).cancel(NOTIFICATION_TAG, NOTIFICATION_ID);
        }
    }

    @Override
    public void show() {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, updating an
        // existing one instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, getNotificationIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle("Click to send debug info")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManager nm = getNotificationManager(context);
        // Removes any entry with the same tag and id before the new one is posted, so repeated
        // calls leave one notification.
        nm.cancel(NOTIFICATION_TAG, NOTIFICATION_ID);
        nm.notify(NOTIFICATION_TAG, NOTIFICATION_ID, mBuilder.build());
    }
}
