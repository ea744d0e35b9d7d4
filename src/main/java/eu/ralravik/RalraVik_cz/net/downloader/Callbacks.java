/*
 * Base listener for downloads; subclasses override the on* hooks. handleOnFail and
 * handleOnFinished set runned, then deliver the event first to this object and then to every
 * Callbacks in callbacksByUrl.
 */
package eu.ralravik.RalraVik_cz.net.downloader;

import android.net.Uri;

import java.util.concurrent.CopyOnWriteArraySet;

public class Callbacks {
	boolean runned;
	/**
	 * The copy-on-write set lets listeners be added while a dispatch loop iterates over it on
	 * another thread.
	 */
	CopyOnWriteArraySet<Callbacks> callbacksByUrl = new CopyOnWriteArraySet<Callbacks>();
	String downloadUrl;
	String fileName;
	String directory;
	boolean visibleInDownloadUI;
	public static class DownloadInfo {
		public final long downloadId;
		
		public DownloadInfo(long downloadId) {
			this.downloadId = downloadId;
		}
	}
	
	public String getUrl() {
		return downloadUrl;
	}
	
	void handleOnFail() {
		runned = true;
		onFail();
		for (Callbacks callbacks:callbacksByUrl) {
			callbacks.onFail();
		}
	}
	
	void handleOnFinished(Uri uri) {
		runned = true;
		onFinished(uri);
		for (Callbacks callbacks:callbacksByUrl) {
			callbacks.onFinished(uri);
		}
	}

	public void onFail(){}
	public void onFinished(Uri uri) {}
	public void onProgressChange(int progress) {}
	public void onStart(DownloadInfo info) {}
	
	public void setVisibleInDownloadUI(boolean visibleInDownloadUI) {
		this.visibleInDownloadUI = visibleInDownloadUI;
	}
}
