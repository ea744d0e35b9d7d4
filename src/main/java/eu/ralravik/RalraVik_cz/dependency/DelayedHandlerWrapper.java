/*
 * Bridges the javalib delayed handler to an Android Handler bound to the given looper, so
 * runnables run on that looper's thread. removeCallbacks drops the pending posts of that same
 * Runnable instance.
 */
package eu.ralravik.RalraVik_cz.dependency;

import android.os.Handler;
import android.os.Looper;

/**
 * Android Handler for the periodic scheduler.
 */
public class DelayedHandlerWrapper implements eu.ralravik.javalib.dependency.DelayedHandlerWrapper {
    private final Handler handler;

    public DelayedHandlerWrapper(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
