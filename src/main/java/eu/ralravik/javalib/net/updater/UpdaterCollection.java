package eu.ralravik.javalib.net.updater;

/**
 * Several updaters driven as one.
 */
public interface UpdaterCollection {
	/**
	 * One answer for the whole collection rather than for each updater.
	 */
	boolean isUpToDate();

	void pause();

	void resume();

	void start();

	void stop();
}
