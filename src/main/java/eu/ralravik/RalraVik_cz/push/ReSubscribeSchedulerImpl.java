/*
 * Connects the push library's resubscribe request to the app's TaskAlarm by registering it with
 * the context given at construction, which PushFactory supplies from App.getContext().
 */
package eu.ralravik.RalraVik_cz.push;

import android.content.Context;

import eu.ralravik.RalraVik_cz.service.pushLateSubscribe.TaskAlarm;
import eu.ralravik.javalib.push.ReSubscribeScheduler;

public class ReSubscribeSchedulerImpl implements ReSubscribeScheduler {
    private final Context context;

    public ReSubscribeSchedulerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void scheduleResubscribe() {
        TaskAlarm.registerService(context);
    }
}
