package eu.ralravik.javalib.dependency;

/**
 * Runs tasks on one thread's queue.
 */
public interface HandlerWrapper {
	void post(Runnable runnable);
	void postDelayed(Runnable runnable, long delayMillis);
	/**
	 * The thread whose queue this is; tasks posted here run on it.
	 */
	Thread getThread();
}
