/*
 * Contract for an updater's lifecycle: start, stop, pause, resume and refresh commands, state
 * queries, and callback registration. The moveTo methods return whether a transition took place,
 * and implementations here use that to decide their follow-up work.
 */
package eu.ralravik.javalib.net.updater;

public interface Updater<T> {

    void addCallbacks(Callbacks<T> callbacksArg);

    boolean isInNetworkError();

    boolean isNew();

    boolean isPaused();

    boolean isStarted();

    boolean isStopped();

    boolean isUpToDate();

    boolean moveToPaused();

    boolean moveToResumed();

    boolean moveToStarted();

    boolean moveToStopped();

    void pause();

    void refresh();

    void removeCallbacks(Callbacks<T> callbacksArg);

    void resume();

    void start();

    void stop();
}
