/*
 * Schedules and cancels the repeating alarm that broadcasts to the push late-subscribe
 * OnAlarmReceiver. Each static call builds a short-lived instance holding the application context,
 * the AlarmManager and a PendingIntent for that receiver, then acts on it.
 */
package eu.ralravik.RalraVik_cz.service.pushLateSubscribe;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import eu.ralravik.RalraVik_cz.Kocka;

public class TaskAlarm {

    private Context context;
    private AlarmManager alarmManager;
    private PendingIntent alarmIntent;

    /**
     * In milliseconds this is one minute, used both as the delay to the first broadcast and as the
     * repeat period.
     */
    private final static int REPEAT_INTERVAL = 60000;

    private TaskAlarm(Context context) {
        this.context =  context.getApplicationContext();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmIntent = getPendingIntent();
    }

    private void createAlarm() {
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + REPEAT_INTERVAL,
                REPEAT_INTERVAL, alarmIntent);
        Kocka.log("Register PushLateSubscribe alarm");

    }

    private void destroyAlarm() {
        alarmManager.cancel(alarmIntent);
        Kocka.log("UnRegister PushLateSubscribe alarm");
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(context, OnAlarmReceiver.class);
        // FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent, so cancel here removes
        // an alarm set by an earlier call.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void registerService(Context context) {
        TaskAlarm taskAlarm = new TaskAlarm(context);
        taskAlarm.destroyAlarm();
        taskAlarm.createAlarm();
    }

    public static void unregisterService(Context context) {
        new TaskAlarm(context).destroyAlarm();
    }
}
