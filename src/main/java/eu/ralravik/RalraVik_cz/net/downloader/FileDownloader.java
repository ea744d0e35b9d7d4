/*
 * Lazily created singleton that sends downloads to the system-service downloader on API level 9
 * and up, and to AsyncDownloader otherwise. If the system downloader throws
 * IllegalArgumentException, the same request is retried on the async path. setDownloader replaces
 * the async backend and turns off the system path, so every later call uses the given downloader.
 */
package eu.ralravik.RalraVik_cz.net.downloader;

import android.os.Build;

import eu.ralravik.RalraVik_cz.Kocka;

public class FileDownloader {
	/**
	 * GINGERBREAD is API level 9.
	 */
	private boolean canUseSystemService = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	private Downloader systemServiceDownloader;
	private Downloader asyncDownloader;
	
	private static FileDownloader instance;
	
	private void asyncDownload(String downloadUrl, String fileName, String directory, Callbacks callbacks, boolean isVisibleInDownloadUI) {
		asyncDownloader.startDownload(downloadUrl, fileName, directory, callbacks, isVisibleInDownloadUI);
	}

	private Downloader getDownloader() {
		return canUseSystemService() ? systemServiceDownloader : asyncDownloader;
	}

	/**
	 * Creation is not synchronized; init runs before the instance is returned, so both backends
	 * are set up on first use.
	 */
	public static FileDownloader getInstance() {
		if (instance == null) {
			instance = new FileDownloader();
			instance.init();
		}
		
		return instance;
	}

	private void systemServiceDownload(String downloadUrl, String fileName, String directory, Callbacks callbacks, boolean isVisibleInDownloadUI) {
		try {
			systemServiceDownloader.startDownload(downloadUrl, fileName, directory, callbacks, isVisibleInDownloadUI);
		} catch (final IllegalArgumentException e) {
			Kocka.log("Download manager has failed to download file. Using asynctask.", e);

			// Same arguments are reused, so the callbacks see one result whichever backend
			// finishes the job.
			asyncDownload(downloadUrl, fileName, directory, callbacks, isVisibleInDownloadUI);
		}
	}
	
	public boolean addCallbackToActiveDownloadIfExists(long downloadId, String downloadUrl, String fileName, Callbacks callbacks, boolean isVisibleInDownloadUI) {
		return getDownloader().addCallbackToActiveDownloadIfExists(downloadId, downloadUrl, fileName, callbacks, isVisibleInDownloadUI);
	}
	
	boolean canUseSystemService() {
		return canUseSystemService;
	}
	
	void init() {
		asyncDownloader = new AsyncDownloader();
		if (canUseSystemService()) {
			systemServiceDownloader = SystemServiceDownloader.getInstance();
		}
	}
	
	public void load(String downloadUrl, String fileName, String directory, Callbacks callbacks) {
		load(downloadUrl, fileName, directory, callbacks, false);
	}
	
	public void load(String downloadUrl, String fileName, String directory, Callbacks callbacks, boolean isVisibleInDownloadUI) {
		// Stored so Callbacks.getUrl returns the URL being downloaded.
		callbacks.downloadUrl = downloadUrl;
		
		if (canUseSystemService()) {
			systemServiceDownload(downloadUrl, fileName, directory, callbacks, isVisibleInDownloadUI);
		} else {
			asyncDownload(downloadUrl, fileName, directory, callbacks, isVisibleInDownloadUI);
		}
	}
	
	/**
	 * After this, getDownloader and load both use the given downloader.
	 */
	public void setDownloader(Downloader downloader) {
		canUseSystemService = false;
		asyncDownloader = downloader;
	}
}
