/*
 * Polls Android's DownloadManager for one download id. getProgress queries that row and reports
 * not running if the row is missing or the status is failed, paused or successful. Otherwise it
 * reports bytes downloaded so far and the total. DownloadProgressImpl carries the result, with -1
 * sizes when not running.
 */
package eu.ralravik.RalraVik_cz.net.downloader;

import android.app.DownloadManager;
import android.database.Cursor;

import eu.ralravik.javalib.net.downloader.DownloadProgressProvider;

public class DownloadManagerProgressProvider implements DownloadProgressProvider {
	private final DownloadManager.Query query;
	private final DownloadManager downloadManager;
	
	public DownloadManagerProgressProvider(DownloadManager downloadManager, 
			long downloadId) {
		this.downloadManager = downloadManager;
		// The query is built once for the id and reused on every poll.
		query = new DownloadManager.Query();
		query.setFilterById(downloadId);
	}
	

	public DownloadProgress getProgress() {
		int downloadedSize = 0;
		int totalSize = 0;
		
		try {
			Cursor cursor = downloadManager.query(query);
			
			if (!cursor.moveToFirst()) {
				return new DownloadProgressImpl(false);
			}
			
			
			// Pending and running statuses fall through to reading the sizes.
			switch(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
			case DownloadManager.STATUS_FAILED:
			case DownloadManager.STATUS_PAUSED:
			case DownloadManager.STATUS_SUCCESSFUL:
				return new DownloadProgressImpl(false);
			}
			

			downloadedSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
	        // The total can be -1 until the download manager learns the size.
	        totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

	        cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return new DownloadProgressImpl(downloadedSize, totalSize);
        
	}

	private static class DownloadProgressImpl implements DownloadProgress {
		private final boolean isRunning;
		private final int downloadedSize;
		private final int totalSize;
		
		public DownloadProgressImpl(int downloadedSize, int totalSize) {
			this.isRunning = true;
			this.downloadedSize = downloadedSize;
			this.totalSize = totalSize;
		}
		
		/**
		 * Used only for not running; sizes are set to -1 so they can't be mistaken for real byte
		 * counts.
		 */
		public DownloadProgressImpl(boolean isRunning) {
			this.isRunning = isRunning;
			this.downloadedSize = -1;
			this.totalSize = -1;
		}
		
		@Override
		public int getDownloadedSize() {
			return downloadedSize;
		}

		@Override
		public int getTotalSize() {
			return totalSize;
		}

		@Override
		public boolean isRunning() {
			return isRunning;
		}

	}

}
