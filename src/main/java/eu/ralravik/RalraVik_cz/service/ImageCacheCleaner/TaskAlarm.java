/*
 * Schedules a repeating alarm on wall-clock time that broadcasts to OnAlarmReceiver, which starts
 * the image cache cleaning service. registerService builds a throwaway instance to do this.
 */
package eu.ralravik.RalraVik_cz.service.ImageCacheCleaner;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import eu.ralravik.RalraVik_cz.Kocka;

import java.util.Calendar;

public class TaskAlarm {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which still fits in an int.
     */
    private final static int REPEAT_INTERVAL = 24 * 60 * 60 * 1000; // 24 hours

    private void createAlarm(Context context) {
        // Configure the alarm
        AlarmManager scheduler = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingIntent(context);

        // RTC does not wake the device; a due alarm is delivered when the device next wakes. The
        // PendingIntent always has request code 0, so registering again replaces the earlier alarm
        // instead of adding another.
        scheduler.setRepeating(AlarmManager.RTC, getAlarmFirstTriggerTimeInMillis(),
                REPEAT_INTERVAL, pendingIntent);

        Kocka.log("Register ImageCacheCleaner alarm");
    }

    private long getAlarmFirstTriggerTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Gives today at 01:01, with seconds and milliseconds taken from now. If that time has
        // already passed, AlarmManager delivers the first alarm right away.
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 1);
        long alarmStartTime = calendar.getTimeInMillis();

        return alarmStartTime;
    }

    private PendingIntent getPendingIntent(Context context) {
        // Create a pending intent to broadcast to the alarm receiver
        Intent serviceIntent = new Intent(context, OnAlarmReceiver.class);
        return PendingIntent.getBroadcast(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void registerService(Context context) {
        new TaskAlarm().createAlarm(context);
    }

}
