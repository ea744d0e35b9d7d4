/*
 * Wraps a main-looper Handler in the RunnableTimer interface, so tasks posted from any thread run
 * on the UI thread.
 */
package eu.ralravik.RalraVik_cz.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Timers that run their tasks on the UI thread.
 */
public class RunnableTimerFactory {
    public static RunnableTimer makeTimer() {
        // Each timer owns its own Handler, so removeCallbacks only cancels tasks posted through
        // that same timer.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new RunnableTimer() {
            @Override
            public void post(Runnable runnable) {
                handler.post(runnable);
            }

            @Override
            public void postDelayed(Runnable runnable, long delayMillis) {
                handler.postDelayed(runnable, delayMillis);
            }

            @Override
            public void removeCallbacks(Runnable runnable) {
                handler.removeCallbacks(runnable);
            }
        };
    }
}
