/*
 * Contract shared by download backends: start a download that reports through Callbacks, or attach
 * Callbacks to a running download by id and return whether one was found.
 */
package eu.ralravik.RalraVik_cz.net.downloader;

public interface Downloader {
	public boolean addCallbackToActiveDownloadIfExists(long downloadId, String downloadUrl, String fileName, Callbacks callbacks, boolean isVisibleInDownloadUI);
	public void startDownload(String downloadUrl, String fileName, String directory, Callbacks callbacks, boolean isVisibleInDownloadUI);
}
