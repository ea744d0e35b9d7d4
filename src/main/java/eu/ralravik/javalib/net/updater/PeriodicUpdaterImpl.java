/*
 * Wraps a BasicUpdater and adds a PeriodicScheduler that refreshes it repeatedly. On each
 * scheduler tick, the wrapped updater is refreshed only if it is started and not in network error.
 * start, resume, moveToStarted and moveToResumed also start the scheduler, and stop, pause,
 * moveToStopped and moveToPaused stop it. The moveTo methods change the scheduler only when the
 * wrapped transition returns true. Every other call is passed straight through to the wrapped
 * updater.
 */
package eu.ralravik.javalib.net.updater;

import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.utils.Time.PeriodicScheduler;

public final class PeriodicUpdaterImpl<T> implements BasicUpdater<T> {

    /**
     * Package-private and final: the scheduler owns the timing, and the wrapped updater owns all
     * the state.
     */
    final PeriodicScheduler scheduler;
    final BasicUpdater<T> basicUpdater;

    public PeriodicUpdaterImpl(final BasicUpdater<T> basicUpdater, final PeriodicScheduler scheduler) {
        this.scheduler = scheduler;
        this.basicUpdater = basicUpdater;
        // The runnable is set once in the constructor, so the scheduler always ticks against this
        // wrapped updater.
        this.scheduler.setRunnable(new Runnable() {
            @Override
            public void run() {
                // Ticks that arrive while the updater is paused, stopped or in network error are
                // skipped rather than queued, so recovery waits for the next tick after the state
                // allows it.
                if (basicUpdater.isStarted() && !basicUpdater.isInNetworkError()) {
                    basicUpdater.refresh();
                }
            }
        });
    }

    @Override
    public void addCallbacks(final Callbacks<T> callbacksArg) {
        basicUpdater.addCallbacks(callbacksArg);
    }

    @Override
    public void addChild(final BasicUpdater updater) {
        basicUpdater.addChild(updater);
    }

    @Override
    public void applyStateToChild(final Updater updater) {
        basicUpdater.applyStateToChild(updater);
    }

    @Override
    public BasicUpdater getParentUpdater() {
        return basicUpdater.getParentUpdater();
    }

    @Override
    public boolean hasFailedFeeds() {
        return basicUpdater.hasFailedFeeds();
    }

    @Override
    public boolean isInNetworkError() {
        return basicUpdater.isInNetworkError();
    }

    @Override
    public boolean isNew() {
        return basicUpdater.isNew();
    }

    @Override
    public boolean isPaused() {
        return basicUpdater.isPaused();
    }

    @Override
    public boolean isStarted() {
        return basicUpdater.isStarted();
    }

    @Override
    public boolean isStopped() {
        return basicUpdater.isStopped();
    }

    @Override
    public boolean isUpToDate() {
        return basicUpdater.isUpToDate();
    }

    @Override
    public boolean moveToPaused() {
        boolean result = basicUpdater.moveToPaused();
        // If the wrapped transition is refused, the scheduler keeps its current state.
        if (result) {
            scheduler.stop();
        }
        return result;
    }

    @Override
    public boolean moveToResumed() {
        boolean result = basicUpdater.moveToResumed();
        if (result) {
            scheduler.start();
        }
        return result;
    }

    @Override
    public boolean moveToStarted() {
        boolean result = basicUpdater.moveToStarted();
        if (result) {
            scheduler.start();
        }
        return result;
    }

    @Override
    public boolean moveToStopped() {
        boolean result = basicUpdater.moveToStopped();
        if (result) {
            scheduler.stop();
        }
        return result;
    }

    @Override
    public void notifyNetworkError(final Request request) {
        basicUpdater.notifyNetworkError(request);
    }

    @Override
    public void notifyNetworkOk(final Request request) {
        basicUpdater.notifyNetworkOk(request);
    }

    @Override
    public void pause() {
        basicUpdater.pause();
        // pause and stop stop the scheduler unconditionally, even when the wrapped call changed
        // nothing.
        scheduler.stop();
    }

    @Override
    public void refresh() {
        basicUpdater.refresh();
    }

    @Override
    public void removeCallbacks(final Callbacks<T> callbacksArg) {
        basicUpdater.removeCallbacks(callbacksArg);
    }

    @Override
    public void removeChild(final BasicUpdater updater) {
        basicUpdater.removeChild(updater);
    }

    @Override
    public void resume() {
        basicUpdater.resume();
        // The scheduler starts even if resume changed nothing. Its ticks are still gated by the
        // isStarted check.
        scheduler.start();
    }

    @Override
    public boolean runOnFinishedCallbacks(final T data) {
        return basicUpdater.runOnFinishedCallbacks(data);
    }

    @Override
    public boolean runOnNetworkErrorCallbacks() {
        return basicUpdater.runOnNetworkErrorCallbacks();
    }

    @Override
    public boolean runOnRefreshCallbacks() {
        return basicUpdater.runOnRefreshCallbacks();
    }

    @Override
    public boolean runOnRestartCallbacks() {
        return basicUpdater.runOnRestartCallbacks();
    }

    @Override
    public void setParentUpdater(final BasicUpdater updater) {
        basicUpdater.setParentUpdater(updater);
    }

    @Override
    public void start() {
        basicUpdater.start();
        // The scheduler starts after the wrapped updater, so an early tick already sees the
        // started state.
        scheduler.start();
    }

    @Override
    public void stop() {
        basicUpdater.stop();
        scheduler.stop();
    }

    @Override
    public UpdaterImplementation<T> updaterImplementation() {
        return basicUpdater.updaterImplementation();
    }
}
