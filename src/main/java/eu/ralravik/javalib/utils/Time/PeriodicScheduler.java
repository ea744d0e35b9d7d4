/*
 * Contract for running a task repeatedly until it is stopped.
 */
package eu.ralravik.javalib.utils.Time;

public interface PeriodicScheduler {

    public void setRunnable(Runnable runnable);
    public void start();
    public void stop();
}
