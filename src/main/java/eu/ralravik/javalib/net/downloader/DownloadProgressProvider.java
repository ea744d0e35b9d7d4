package eu.ralravik.javalib.net.downloader;

/**
 * Gives the current state of a download.
 */
public interface DownloadProgressProvider {
	DownloadProgress getProgress();

	interface DownloadProgress {
		int getDownloadedSize();

		/**
		 * For a percentage, check that the total is above zero first. Example: 50 of 200 gives 25.
		 */
		int getTotalSize();

		boolean isRunning();
	}
}
