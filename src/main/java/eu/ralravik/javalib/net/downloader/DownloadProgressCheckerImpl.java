/*
 * Polls a download progress provider through a handler at a fixed delay and reports percentage
 * changes to a listener. start posts the first delayed check. Each check computes a percent and
 * notifies the listener only when it differs from the previous check. The check then reposts
 * itself until the result is 100.
 */
package eu.ralravik.javalib.net.downloader;

import eu.ralravik.javalib.dependency.HandlerWrapper;

public class DownloadProgressCheckerImpl implements DownloadProgressChecker {
	private final DownloadProgressProvider progressProvider;
	private final ProgressChangeListener listener;
	private final HandlerWrapper handler;
	private final int updateInterval;

	public DownloadProgressCheckerImpl(
			final HandlerWrapper handler,
			final DownloadProgressProvider progressProvider,
			final ProgressChangeListener listener,
			final int updateIntervalInMillis) {

		this.progressProvider = progressProvider;
		this.listener = listener;
		this.handler = handler;
		this.updateInterval = updateIntervalInMillis;
	}

	/**
	 * Returns 100 once the download is no longer running, and -1 while the total size is below 1
	 * (unknown). Otherwise it returns downloaded*100/total, computed in long so large sizes cannot
	 * overflow int; for example, 512 of 2048 bytes gives 25.
	 */
	private int checkDownloadStatus() {
		int result = -1;
		final DownloadProgressProvider.DownloadProgress progress = progressProvider.getProgress();

		if (progress.isRunning() == false) result = 100;
		else {
			final int total = progress.getDownloadedSize();
			final int max = progress.getTotalSize();
			if (max < 1) result = -1;
			else {
				final long percent = total * 100L / max;
				result = (int) percent;
			}
		}
		return result;
	}

	private Runnable updateRunnable = new Runnable() {
		// The field starts at 0, so a first check that returns 0 produces no listener call.
		private int lastProgress; // no initializing needed - no prev value

		public void run() {
			final int newProgress = checkDownloadStatus();
			if (lastProgress != newProgress) {
				listener.onProgressChange(newProgress);
			}

			// Polling stops after a 100 result; any other value, including -1, schedules the
			// next check.
			if (newProgress != 100) postUpdate();

			lastProgress = newProgress;
		}
	};

	private void postUpdate() {
		handler.postDelayed(updateRunnable, updateInterval);
	}

	@Override
	public void start() {
		postUpdate();
	}
}
