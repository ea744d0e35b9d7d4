// Stand-in for android.support.v4.content.LocalBroadcastManager (support-v4): an in-process
// registry of receivers; sendBroadcast delivers matching intents on the main thread. One shared
// instance, which getInstance returns.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context context;
    private final Handler mainHandler;
    private final List<Pair<BroadcastReceiver, IntentFilter>> registrations = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        this.context = context;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) instance = new LocalBroadcastManager(context.getApplicationContext());
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (registrations) { registrations.add(new Pair<>(receiver, filter)); }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (registrations) { registrations.removeIf(registration -> registration.first == receiver); }
    }

    /** Queues the intent for every registration whose filter matches; false when none matches. */
    public boolean sendBroadcast(final Intent intent) {
        String type = intent.resolveTypeIfNeeded(context.getContentResolver());
        final List<Pair<BroadcastReceiver, IntentFilter>> matches = new ArrayList<>();
        synchronized (registrations) {
            for (Pair<BroadcastReceiver, IntentFilter> registration : registrations) {
                // as in support-v4, receivers are found by the intent's action, so an intent without one reaches none
                if (registration.second.hasAction(intent.getAction()) && registration.second.match(intent.getAction(), type, intent.getScheme(), intent.getData(),
                        intent.getCategories(), "LocalBroadcastManager") >= 0) {
                    matches.add(registration);
                }
            }
        }
        if (matches.isEmpty()) return false;
        mainHandler.post(() -> {
            for (Pair<BroadcastReceiver, IntentFilter> registration : matches) {
                boolean registered;
                synchronized (registrations) { registered = registrations.contains(registration); }
                if (registered) registration.first.onReceive(context, intent);
            }
        });
        return true;
    }
}
