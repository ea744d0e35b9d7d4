/*
 * Runs when the retry alarm fires and tries again to subscribe push channels that are still
 * unsubscribed. If the network is down it only logs, and the repeating alarm stays set so it fires
 * again. Otherwise it cancels the alarm and waits for the load controller to finish the listed
 * init features. Success calls PushFactory.enableChanged. A load error registers the alarm again
 * through TaskAlarm, so the cycle repeats.
 */
package eu.ralravik.RalraVik_cz.service.pushLateSubscribe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.entryPoint.EntryPointManagerFactory;
import eu.ralravik.RalraVik_cz.net.DownloadService;
import eu.ralravik.RalraVik_cz.push.PushFactory;
import eu.ralravik.javalib.entryPoint.Listener;

public class OnAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (DownloadService.isNetworkDown()) {
            Kocka.log("Can`t subscribe previously unsubscribed push channels (Network is down)", Kocka.Type.INFO);
        } else {
            // The alarm is cancelled before loading starts, so no new broadcasts are scheduled
            // while this attempt runs; only the onError path sets it up again.
            TaskAlarm.unregisterService(context);
            Kocka.log("Try subscribe previously unsubscribed push channels (Network is up)", Kocka.Type.INFO);
            EntryPointManagerFactory.getEntryPointManager().getLoadController()
                    .waitFor(
                            new Listener() {
                                @Override
                                public void onReady() {
                                    PushFactory.enableChanged();
                                }

                                @Override
                                public void onError() {
                                    // loading failed, schedule another attempt
                                    TaskAlarm.registerService(context);
                                }
                            },
                            EntryPointManagerFactory.getMyGamesAndMyTeamsInitFeatures()
                    );

        }
    }
}
