/*
 * Runs the supplied task repeatedly with a fixed delay by posting one shared callback to a delayed
 * handler and reposting it after each run. The started flag is shared by start, stop and that
 * callback, so clearing it between posts ends the cycle.
 */
package eu.ralravik.javalib.utils.Time;

import eu.ralravik.javalib.dependency.DelayedHandlerWrapper;

public class PeriodicSchedulerImpl implements PeriodicScheduler {

    private final DelayedHandlerWrapper delayedHandlerWrapper;
    /**
     * Clears any other pending post of itself before running, and reposts only after the task
     * returns, so each interval is measured from the end of the previous run.
     */
    private final Runnable delayedPostRunnable = new Runnable() {
        @Override
        public void run() {
            delayedHandlerWrapper.removeCallbacks(delayedPostRunnable);
            if (isStarted) {
                if (runnable != null) {
                    runnable.run();
                    runDelayedHandler();
                } else {
                    // A missing runnable is not checked in start; it fails here, on the first tick
                    // after start.
                    throw new IllegalStateException("Runnable is null");
                }
            }
        }
    };
    private final int interval;
    private Runnable runnable;
    private boolean isStarted = false;

    public PeriodicSchedulerImpl(DelayedHandlerWrapper delayedHandlerWrapper, int interval) {

        this.delayedHandlerWrapper = delayedHandlerWrapper;
        this.interval = interval;
    }

    private void runDelayedHandler() {
        delayedHandlerWrapper.postDelayed(delayedPostRunnable, interval);
    }

    @Override
    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void start() {
        // Repeated start calls are ignored, so no second chain of posts begins; the first run
        // comes one interval after start, not at once.
        if (!isStarted) {
            isStarted = true;
            runDelayedHandler();
        }
    }

    @Override
    public void stop() {
        if (isStarted) {
            isStarted = false;
            delayedHandlerWrapper.removeCallbacks(delayedPostRunnable);
        }
    }
}
