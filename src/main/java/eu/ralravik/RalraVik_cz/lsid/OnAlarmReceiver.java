/*
 * Handles the retry alarm set through TaskAlarm. When DownloadService reports the network up, it
 * waits for the games and teams init features, then resends the stored important LSID requests
 * through a new Net. If the network is down or feature loading fails, it schedules the alarm
 * again, so retries continue until a send can happen.
 */
package eu.ralravik.RalraVik_cz.lsid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.entryPoint.EntryPointManagerFactory;
import eu.ralravik.RalraVik_cz.net.DownloadService;
import eu.ralravik.javalib.entryPoint.Listener;

public class OnAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!DownloadService.isNetworkDown()){
            Kocka.log("Trying to resend important requests from LSID (Network is up)", Kocka.Type.INFO);
            EntryPointManagerFactory.getEntryPointManager()
                .getLoadController()
                .waitFor(
                    new Listener() {
                        @Override
                        public void onReady() {
                            // The new Net registers its own response receiver before resending, so
                            // the answers reach a live handler.
                            Net net = new Net();
                            net.resendImportantRequests();
                        }

                        @Override
                        public void onError() {
                            TaskAlarm.registerService(App.getContext());
                        }
                    }, EntryPointManagerFactory.getMyGamesAndMyTeamsInitFeatures()
                );
        } else {
            Kocka.log("Can`t resend important requests from LSID (Network is down)", Kocka.Type.INFO);
            TaskAlarm.registerService(App.getContext());
        }
    }


}
