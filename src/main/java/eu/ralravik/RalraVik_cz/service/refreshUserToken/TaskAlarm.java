/*
 * Schedules the daily repeating alarm that sends broadcasts to the token-refresh OnAlarmReceiver.
 * registerService builds a short-lived instance with the application context, the AlarmManager and
 * the PendingIntent, then sets the alarm.
 */
package eu.ralravik.RalraVik_cz.service.refreshUserToken;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import eu.ralravik.RalraVik_cz.Kocka;

/**
 * Represents TaskAlarm to refresh user token.
 */
public class TaskAlarm {
    private Context context;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    /**
     * 86400000 ms is 24 × 60 × 60 × 1000. It is both the delay to the first broadcast and the
     * repeat period, so nothing fires at registration time.
     */
    private static final int REPEAT_INTERVAL = 86400000;  //  24 hours

    private TaskAlarm(final Context context) {
        this.context =  context.getApplicationContext();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmIntent = getPendingIntent();
    }

    /**
     * do the job every 24 hours
     */
    private void createAlarm() {
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + REPEAT_INTERVAL,
                REPEAT_INTERVAL, alarmIntent);
        Kocka.log("Register User token updater alarm");

    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(context, OnAlarmReceiver.class);
        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent and creates a new one,
        // so each registration replaces the intent made by an earlier one.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Register the alarm service.
     */
    public static void registerService(Context context) {
        new TaskAlarm(context).createAlarm();
    }
}
