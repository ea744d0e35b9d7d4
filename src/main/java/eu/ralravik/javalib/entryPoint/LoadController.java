package eu.ralravik.javalib.entryPoint;

/**
 * waitFor takes its features as varargs, so one call may name several of them.
 */
public interface LoadController {
	boolean isStopped();
	boolean isWaiting();
	void stop();

	/**
	 * Loads the features by priority, then calls the listener.
	 */
	void waitFor(Listener listener, Feature... features);
}
