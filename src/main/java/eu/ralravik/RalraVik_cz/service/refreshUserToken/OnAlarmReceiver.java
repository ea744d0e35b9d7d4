/*
 * Handles the daily token-refresh alarm. It drops the current push token, then waits for the load
 * controller to finish the listed init features, and calls PushFactory.enableChanged once they are
 * ready.
 */
package eu.ralravik.RalraVik_cz.service.refreshUserToken;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.entryPoint.EntryPointManagerFactory;
import eu.ralravik.RalraVik_cz.push.PushFactory;
import eu.ralravik.javalib.entryPoint.Listener;

/**
 * Receives calls from alarm manager and does the work.
 */
public class OnAlarmReceiver extends BroadcastReceiver {
    /**
     * Invalidates the push token and re-enables push once loading is ready.
     */
    @Override
    public void onReceive(final Context context, Intent intent){
        Kocka.log("Refresh user token.", Kocka.Type.INFO);
        // The token is invalidated first and unconditionally, so it is dropped even when the later
        // load fails.
        PushFactory.invalidateToken();
        EntryPointManagerFactory.getEntryPointManager().getLoadController()
                .waitFor(
                        new Listener() {
                            @Override
                            public void onReady() {
                                PushFactory.enableChanged();
                            }

                            // A load failure is ignored and nothing is rescheduled here. This
                            // receiver does not cancel the repeating alarm, so the next daily
                            // delivery tries again.
                            @Override
                            public void onError() {

                            }
                        },
                        EntryPointManagerFactory.getMyGamesAndMyTeamsInitFeatures()
                );
    }
}
