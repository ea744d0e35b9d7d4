package eu.ralravik.RalraVik_cz.utils;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Kocka;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ServerTimeCalendar is usable as a substitute of Android's system time and Calendar.getInstance().
 * The time it keeps is set from the server time and registered callbacks are notified when it is synchronized.
 */
public class ServerTimeCalendar {
    /**
     * This acts only as a template for clone(), keeping the default time zone and locale; its own
     * time is never read.
     */
    private static Calendar calendar = Calendar.getInstance();
    private static volatile boolean initialized = false;
    private static final CopyOnWriteArrayList<Callbacks> callbacks = new CopyOnWriteArrayList<Callbacks>();
    /**
     * This is the server time minus the device time. Before synchronisation it is 0, so reads
     * return plain system time.
     */
    private static long diffToSystemTime = 0;

    public interface Callbacks {
        /** Called when ServerTimeCalendar was synchronized. */
        public void onSynchronized();
    }

    /**
     * Register callbacks. If ServerTimeCalendar is already synchronized, callbacks are called immediately
     * and not registered.
     * @param callbacks call backs to be registered
     */
    public static void addCallbacks(Callbacks callbacks) {
        // A callback added while setTimeInMillis is running may be both called and left
        // registered, because initialized is checked without holding the lock.
        if (initialized) {
            callbacks.onSynchronized();
        } else {
            synchronized (ServerTimeCalendar.class) {
                ServerTimeCalendar.callbacks.add(callbacks);
            }
        }

    }

    /**
     * @param silent true - no error is logged when called before time synchronization.
     * @return Calendar instance with current server time.
     */
    public static Calendar getInstance(boolean silent) {
        if (!isSynchronized() && !silent) {
            Kocka.log("ServerTimeCalendar.getInstance() called before time synchronization!", Kocka.Type.ERROR);
        }
        Calendar calendar = (Calendar) ServerTimeCalendar.calendar.clone();
        calendar.setTimeInMillis(currentTimeMillis());
        return calendar;
    }

    /** @return Calendar instance with current server time. */
    public static Calendar getInstance() {
        return getInstance(false);
    }

    /** @return true - calendar has been synchronized. false - otherwise. */
    public static boolean isSynchronized() {
        return initialized;
    }

    /** Unregister callbacks. Ignored if callbacks aren't registered. Immediate effect. */
    public static void removeCallbacks(Callbacks callbacks) {
        synchronized (ServerTimeCalendar.class) {
            if (ServerTimeCalendar.callbacks.contains(callbacks)) {
                ServerTimeCalendar.callbacks.remove(callbacks);
            }
        }
    }

    /** Sets server time mills. */
    public static void setTimeInMillis(long timeMills) {
        // Only the offset is stored, so later reads still follow the device clock. For example, if
        // the server is 5000 ms ahead, every read adds 5000.
        diffToSystemTime = timeMills - System.currentTimeMillis();
        initialized = true;
        // Callbacks are run on the main handler; registered callbacks are never removed after they
        // fire.
        App.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                App.getInstance().getHandler().removeCallbacks(this);
                synchronized (ServerTimeCalendar.class) {
                    for (Callbacks callbacks : callbacks) {
                        if (callbacks != null) {
                            callbacks.onSynchronized();
                        }
                    }
                }
            }
        });
    }

    /** Current server time in mills. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + diffToSystemTime;
    }
}
