/*
 * Schedules a single wall-clock alarm one minute (60,000 ms) ahead that broadcasts to
 * OnAlarmReceiver.
 */
package eu.ralravik.RalraVik_cz.lsid;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import eu.ralravik.RalraVik_cz.Kocka;

public class TaskAlarm {
	static final int REPEAT_INTERVAL = 1000 * 60;

	private void createAlarm(Context context) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		PendingIntent intent = getPendingIntent(context);

		manager.set(AlarmManager.RTC, System.currentTimeMillis()
				+ REPEAT_INTERVAL, intent);

		Kocka.log("Register ResendImportantRequests alarm");
	}

	private PendingIntent getPendingIntent(Context context) {
		Intent intent = new Intent(context, OnAlarmReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
		// a new registration replaces a pending alarm instead of adding another.
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static void registerService(Context context) {
		TaskAlarm taskAlarm = new TaskAlarm();
		taskAlarm.createAlarm(context);
	}

}
