package eu.ralravik.javalib.mainThreadTask;

/**
 * Executes a code.
 * <br>Good for moving task from worker thread to ui thread
 */
interface Executor {

    /**
     * If {@link eu.ralravik.javalib.dependency.ExecutorHandler#blockCurrentThread()} is true and the current thread
     * is not the main thread, then blocks the current thread until the main thread gets to a posted marker and runs
     * the runnable afterwards. Otherwise the runnable is posted to the main thread.
     *
     * @param runnable runnable
     */
    void runOnMainThread(Runnable runnable);

    /**
     * Note that if we are on main thread, then it is still posted to queue instead of running immediately
     *
     * @param runnable code to be executed on current thread
     */
    void runOnCurrentThread(Runnable runnable);

}
