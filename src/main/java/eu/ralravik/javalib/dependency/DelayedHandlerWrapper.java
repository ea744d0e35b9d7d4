/*
 * Schedules a task after a delay and cancels pending ones.
 */
package eu.ralravik.javalib.dependency;

public interface DelayedHandlerWrapper {
	void postDelayed(Runnable runnable, long delayMillis);
	void removeCallbacks(Runnable runnable);
}
