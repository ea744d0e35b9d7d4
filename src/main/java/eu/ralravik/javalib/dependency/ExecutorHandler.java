package eu.ralravik.javalib.dependency;

public interface ExecutorHandler {
	/**
	 * Queue of the calling thread, as opposed to mainThreadHandler's main-thread queue.
	 */
	HandlerWrapper currentThreadHandler();
	HandlerWrapper mainThreadHandler();

	/**
	 * @return true if the current thread may be blocked while waiting for the main thread
	 */
	boolean blockCurrentThread();
}
