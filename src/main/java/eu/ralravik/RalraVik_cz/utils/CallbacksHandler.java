package eu.ralravik.RalraVik_cz.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the UI thread: directly when already there, otherwise posted to it.
 */
public class CallbacksHandler {
    /**
     * Bound to the main looper, so posted callbacks always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable;

    public CallbacksHandler(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * On the main thread the callback finishes before run() returns; from any other thread it is
     * only queued, and runs later.
     */
    public void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public Runnable getRunnable() {
        return runnable;
    }
}
