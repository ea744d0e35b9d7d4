/*
 * Detects when the day rolls past the stored midnight and asks an OnRefreshListener to refresh.
 * start() does one of three things: it refreshes at once if the stored midnight is already stale,
 * it waits for ServerTimeCalendar to synchronize before recording today's midnight, or it begins
 * polling. Polling reposts a runnable every second on one Handler; once past midnight, it
 * schedules the refresh after a random part of the configured interval. stop() cancels both
 * runnables and any pending sync callback. appCurrentMidnightTime is shared by the resolver,
 * getLastTs and the start logic.
 */
package eu.ralravik.RalraVik_cz.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.javalib.app.refresh.MidnightChecker;
import eu.ralravik.javalib.app.refresh.MidnightResolver;
import eu.ralravik.javalib.app.refresh.OnRefreshListener;

public final class MidnightCheckerImpl implements MidnightChecker {

    /**
     * Marks that no midnight has been recorded; the default resolver never reports past midnight
     * while this value is stored.
     */
    static final long INVALID_MIDNIGHT = -1;

    final Context context;

    // timestamp of the app's current midnight (in millisecs)
    long appCurrentMidnightTime;

    /**
     * Null until set, and refreshes are silently dropped while it is null.
     */
    OnRefreshListener onRefreshListener;

    MidnightResolver midnightResolver = new MidnightResolverImpl();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * both runnables run on that thread.
     */
    final Handler midnightCheckerHandler = new Handler();
    final Runnable midnightCheckerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!midnightResolver.isPastMidnight()) {
                midnightCheckerHandler.postDelayed(this, 1000); // only check every second
            } else {
                // Polling stops here. With an interval of 60000 and Math.random() returning 0.25,
                // the refresh runs 15000 ms later.
                midnightCheckerHandler.removeCallbacks(this);

                // wait a random part of MIDNIGHT_REFRESH_INTERVAL and run the refresh
                midnightCheckerHandler.postDelayed(
                        midnightRefreshTimeoutRunnable,
                        (long)(Config.getInt(Keys.MIDNIGHT_REFRESH_INTERVAL)*Math.random())
                );
            }
        }
    };

    final Runnable midnightRefreshTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            midnightCheckerHandler.removeCallbacks(this);
            runMidnightCheckerRefresh(true);
        }
    };

    /**
     * Non-null while waiting for the server time to sync; start() checks it to avoid registering a
     * second callback.
     */
    ServerTimeCalendar.Callbacks serverTimeCallbacks;

    public MidnightCheckerImpl() {
        this(INVALID_MIDNIGHT);
    }

    public MidnightCheckerImpl(long lastTs) {
        // A stored value of 0 is treated the same as no recorded midnight.
        lastTs = lastTs == 0 ? INVALID_MIDNIGHT : lastTs;
        this.context = App.getContext();
        this.appCurrentMidnightTime = lastTs;
    }

    @Override
    public void setMidnightResolver(MidnightResolver midnightResolver) {
        this.midnightResolver = midnightResolver;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public long getLastTs() {
        return appCurrentMidnightTime;
    }

    /**
     * Checks if midnight has passed. If so, notifies the refresh listener so the refresh can be performed
     */
    @Override
    public void start() {
        // check if provided lastTs is too old -> refresh right away
        if (midnightResolver.isPastMidnight()) {
            // Passes later=false, so a stale saved midnight triggers the refresh immediately and
            // polling is not started.
            runMidnightCheckerRefresh(false);
        } else {
            // Waits for sync only when no midnight is recorded and no wait is already pending. If
            // a wait is pending, this call adds nothing.
            if (serverTimeCallbacks == null && appCurrentMidnightTime == INVALID_MIDNIGHT) {
                serverTimeCallbacks = new ServerTimeCalendar.Callbacks() {
                    @Override
                    public void onSynchronized() {
                        ServerTimeCalendar.removeCallbacks(this);
                        // Today's midnight is recorded only after the sync, and only then does
                        // polling begin.
                        appCurrentMidnightTime = Common.getMidnight().getTimeInMillis();
                        startMidnightChecker();
                    }
                };

                ServerTimeCalendar.addCallbacks(serverTimeCallbacks);
            } else {
                if (appCurrentMidnightTime != INVALID_MIDNIGHT) {
                    startMidnightChecker();
                }
            }
        }

        registerDebugBroadcastReceiver();
    }

    void startMidnightChecker() {
        // Precondition: a midnight must be recorded, otherwise the resolver could never report a
        // change.
        if (appCurrentMidnightTime == INVALID_MIDNIGHT) {
            throw new IllegalStateException(
                    "Cannot start midnight checker with invalid midnight timestamp!"
            );
        }

        // Removing first keeps at most one poll pending when this is called repeatedly.
        midnightCheckerHandler.removeCallbacks(midnightCheckerRunnable);
        midnightCheckerHandler.postDelayed(midnightCheckerRunnable, 1000);
    }

    @Override
    public void stop() {
        midnightCheckerHandler.removeCallbacks(midnightCheckerRunnable);
        midnightCheckerHandler.removeCallbacks(midnightRefreshTimeoutRunnable);
        if (serverTimeCallbacks != null) {
            ServerTimeCalendar.removeCallbacks(serverTimeCallbacks);
            serverTimeCallbacks = null;
        }

        unregisterDebugBroadcastReceiver();
    }

    IntentFilter midnightRefreshReceiverFilter = new IntentFilter("MIDNIGHT_REFRESH");

    BroadcastReceiver midnightRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "MIDNIGHT_REFRESH" broadcast triggers an immediate refresh with later=false,
            // whatever the time.
            runMidnightCheckerRefresh(false);
        }
    };

    /**
     * Run refresh when criteria is met (usually after midnight).
     *
     * @param later Force refresh (delayed)
     */
    void runMidnightCheckerRefresh(boolean later) {
        if (onRefreshListener != null) {
            Kocka.log("APP pass midnight");
            onRefreshListener.onRefresh(later);
        }
    }

    void registerDebugBroadcastReceiver() {
    }

    void unregisterDebugBroadcastReceiver() {
    }

    boolean debugBroadcastIsRegistered;

    class MidnightResolverImpl implements MidnightResolver {
        // default implementation
        @Override
        public boolean isPastMidnight() {
            // Example: with day one's midnight stored, once the clock passes the next midnight
            // Common.getMidnight() returns a later value. The two then differ, and this returns
            // true.
            return INVALID_MIDNIGHT != appCurrentMidnightTime &&
                appCurrentMidnightTime != Common.getMidnight().getTimeInMillis()
            ;
        }
    }
}
