package eu.ralravik.RalraVik_cz.utils;

/**
 * Timer the update polls are scheduled with.
 */
public interface RunnableTimer {
    void post(Runnable runnable);

    void postDelayed(Runnable runnable, long delayMillis);

    void removeCallbacks(Runnable runnable);
}
