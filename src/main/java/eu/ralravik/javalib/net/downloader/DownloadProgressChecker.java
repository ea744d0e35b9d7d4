package eu.ralravik.javalib.net.downloader;

/**
 * Watches a running download and reports its progress.
 */
public interface DownloadProgressChecker {
	/**
	 * Begins watching; progress goes to a ProgressChangeListener, with -1 when unknown.
	 */
	void start();

	interface ProgressChangeListener {
		/**
		 * @param progress percentage done, -1 when unknown
		 */
		void onProgressChange(int progress);
	}
}
