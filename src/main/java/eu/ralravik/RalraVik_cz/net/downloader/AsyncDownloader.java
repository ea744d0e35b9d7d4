/*
 * Downloads a file with HttpURLConnection inside an AsyncTask. startDownload launches
 * OwnDownloadTask, whose background step calls downloadFile to stream the URL into a file under
 * the app's files root. The result is then handed to Callbacks on the UI thread. A null Uri from
 * downloadFile is reported as failure.
 */
package eu.ralravik.RalraVik_cz.net.downloader;

import android.net.Uri;
import android.os.AsyncTask;

import eu.ralravik.RalraVik_cz.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class AsyncDownloader implements Downloader{
	
	/**
	 * Writes to root/directory/filename, creating the directories first and overwriting any
	 * existing file. Returns the file's Uri, or null after printing the stack trace on a bad URL
	 * or I/O error.
	 */
	static Uri downloadFile(String Url, String filename, String directory) {
		try {
			File root = new File(FileUtils.getFilesRootDirectory() + "/" + directory);
			root.mkdirs();
			File imageFile = new File(root,filename);
			FileOutputStream fileOutput = new FileOutputStream(imageFile);
			URL url = new URL(Url);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();
			InputStream inputStream = urlConnection.getInputStream();
			int bufferedSize = 1024;
			byte[] buffer = new byte[bufferedSize];
			int bufferLength = 0;
			// read returns -1 at end of stream, which ends the loop.
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
			}
			fileOutput.close();
			Uri uri = Uri.fromFile(imageFile);
			return uri;
		} catch (final MalformedURLException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public boolean addCallbackToActiveDownloadIfExists(long downloadId,
			String downloadUrl, String fileName, Callbacks callbacks,
			boolean isVisibleInDownloadUI) {
		// This downloader keeps no record of running downloads, so it returns false and the caller
		// must start a new one.
		return false;
	}
	
	@Override
	public void startDownload(String downloadUrl, String fileName,
			String directory, Callbacks callbacks, boolean isVisibleInDownloadUI) {
		// isVisibleInDownloadUI is not passed on; this path shows nothing in a system download UI.
		new OwnDownloadTask(downloadUrl, fileName, directory, callbacks).execute();
	}
	
	static class OwnDownloadTask extends AsyncTask<Void, Void, Uri> {
		private Callbacks callbacks;
		private String directory;
		private String fileName;
		private String url;
		
		public OwnDownloadTask(String url, String fileName, String directory, Callbacks callbacks) {
			this.url = url;
			this.callbacks = callbacks;
			// The stored name is what FileUtils.getFileName returns, not the raw argument.
			this.fileName = FileUtils.getFileName(fileName);
			this.directory = directory;
		}

		@Override
		protected Uri doInBackground(Void... arg0) {
			return AsyncDownloader.downloadFile(url, fileName, directory);
		}
		
		@Override
		protected void onPostExecute(Uri result) {
			if (result == null) {
				callbacks.handleOnFail();
			} else {
				callbacks.handleOnFinished(result);
			}
		}
		
	}
	
}
