/*
 * Starts TaskCleanFilesService each time the broadcast scheduled by TaskAlarm arrives.
 */
package eu.ralravik.RalraVik_cz.service.ImageCacheCleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnAlarmReceiver extends BroadcastReceiver {

    public OnAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, TaskCleanFilesService.class);
        context.startService(serviceIntent);
    }

}
