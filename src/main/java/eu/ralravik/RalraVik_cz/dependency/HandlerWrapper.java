/*
 * Bridges the javalib handler to an Android Handler bound to the given looper: posted runnables
 * run on that looper's thread, at once in queue order or after the delay.
 */
package eu.ralravik.RalraVik_cz.dependency;

import android.os.Handler;
import android.os.Looper;

/**
 * Android Handler behind the javalib handler abstraction.
 */
public class HandlerWrapper implements eu.ralravik.javalib.dependency.HandlerWrapper {
    private final Handler handler;

    public HandlerWrapper(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * The thread that owns the looper the handler was built with.
     */
    @Override
    public Thread getThread() {
        return handler.getLooper().getThread();
    }
}
