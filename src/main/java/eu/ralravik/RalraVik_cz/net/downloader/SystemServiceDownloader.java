/*
 * Downloads files through Android's DownloadManager and reports each result to its Callbacks.
 * startDownload first merges a request into an unfinished request for the same URL; otherwise it
 * enqueues a request and stores the Callbacks in callbackQueue under the returned download ID, and
 * an optional checker reports progress meanwhile. The completion broadcast is received by a
 * receiver registered once in getInstance. That receiver runs DownloadedFileTask off the main
 * thread, which copies the finished file into a subfolder of the app's files root and then fires
 * the finish or fail callback. Both result paths remove that download's entries from callbackQueue
 * and callbacksByUrl.
 */
package eu.ralravik.RalraVik_cz.net.downloader;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.dependency.HandlerWrapper;
import eu.ralravik.RalraVik_cz.utils.FileUtils;
import eu.ralravik.javalib.net.downloader.DownloadProgressChecker;
import eu.ralravik.javalib.net.downloader.DownloadProgressCheckerImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

final public class SystemServiceDownloader implements Downloader {

	/**
	 * Callbacks keyed by DownloadManager ID; every access in this class holds the instance
	 * monitor, because DownloadedFileTask reads the map from a background thread.
	 */
	HashMap<Long, Callbacks> callbackQueue = new HashMap<Long, Callbacks>();
	/**
	 * The first Callbacks for each URL that is still being downloaded; later requests for that URL
	 * are attached to it instead of starting a second download.
	 */
	ConcurrentHashMap<String, Callbacks> callbacksByUrl = new ConcurrentHashMap<String, Callbacks>();
	BroadcastReceiver reciever;
	DownloadManager downloadManager;
	static SystemServiceDownloader instance;

	private SystemServiceDownloader() {
	}

	/**
	 * Returns true when callbacks were attached to an existing entry that has not run yet, so no
	 * new download is needed; returns false after storing callbacks as the new entry, which tells
	 * the caller to enqueue a download.
	 */
	private boolean addCallbacksByUrl(String url, Callbacks callbacks) {
		if (callbacksByUrl.containsKey(url)) { // pozadavek na sejmuti souboru uz exsituje
			if (!callbacksByUrl.get(url).runned) { // callback jeste nebyl spusten
				callbacksByUrl.get(url).callbacksByUrl.add(callbacks);
				return true;
			} else { // callback u puvoidniho pozadavku jis proehal takze musis vytvorit novy jinak by se ti callbacky nespustily
				callbacksByUrl.put(url, callbacks);
			}
		} else { // prvni pozadavek takze callback ulozit
			callbacksByUrl.put(url, callbacks);
		}
		return false;
	}

	/**
	 * Creates the singleton on first use and registers its completion receiver with the
	 * application context at that moment.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static SystemServiceDownloader getInstance() {
		if (instance == null) {
			instance = new SystemServiceDownloader();
			App.getContext().registerReceiver(instance.getReceiver(), new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
		return instance;
	}

	/**
	 * DownloadedFileTask needs directory and fileName to build the destination, and the result
	 * methods need downloadUrl to clear callbacksByUrl.
	 */
	private void prepareCallbacks(String url, String filePath, String dir, Callbacks callbacks) {
		callbacks.downloadUrl = url;
		callbacks.directory = dir;
		callbacks.fileName = FileUtils.getFileName(filePath);
	}

	/**
	 * Builds a checker on a main-looper handler, with a provider that reads this download's
	 * progress from the DownloadManager and 1000 as the last argument. Each reported value goes to
	 * runProgressChangeCallback, which ignores it once the ID has left callbackQueue.
	 */
	private void startDownloadProgressChecker(final long downloadId) {
		new DownloadProgressCheckerImpl(new HandlerWrapper(Looper.getMainLooper()), new DownloadManagerProgressProvider(
				downloadManager, downloadId), new DownloadProgressChecker.ProgressChangeListener() {
			@Override
			public void onProgressChange(int progress) {
				runProgressChangeCallback(downloadId, progress);
			}
		}, 1000).start();
	}

	/**
	 * Reattaches Callbacks to a download the DownloadManager still holds under this ID. Only the
	 * running and paused statuses count; pending, successful and failed downloads, an empty cursor
	 * and a null cursor all return false without registering anything. On a match the URL is read
	 * back from the query, so the Callbacks are registered both by ID and by URL.
	 */
	@Override
	public boolean addCallbackToActiveDownloadIfExists(long downloadId, String filePath, String dir,
			Callbacks download, boolean hasProgressChangeCallback) {
		boolean isAdded = false;
		DownloadManager.Query q = new DownloadManager.Query();
		q.setFilterById(downloadId);
		Cursor cursor = getDownloadManager().query(q);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
				switch (status) {
				case DownloadManager.STATUS_RUNNING:
				case DownloadManager.STATUS_PAUSED:
					prepareCallbacks(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)), filePath, dir,
							download);
					synchronized (this) {
						callbackQueue.put(downloadId, download);
					}
					// The return value is ignored because the download already exists; if an unrun
					// entry for the URL is present, these callbacks are only attached to it.
					addCallbacksByUrl(download.downloadUrl, download);
					if (hasProgressChangeCallback) {
						startDownloadProgressChecker(downloadId);
					}
					isAdded = true;
					break;
				}
				;
			}
			cursor.close();
		}
		return isAdded;
	}

	/**
	 * When callbacks.visibleInDownloadUI is false, the download is hidden from the downloads UI on
	 * API 9 and up and its notification is hidden on API 11 and up. Exceptions from the
	 * notification setting are swallowed, so the request is still enqueued.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void download(String url, String filePath, String dir, Callbacks callbacks, boolean hasProgressChangeCallback) {
		prepareCallbacks(url, filePath, dir, callbacks);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		if (!callbacks.visibleInDownloadUI && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			request.setVisibleInDownloadsUi(false);
		}
		try {
			if (!callbacks.visibleInDownloadUI && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
			}
		} catch (Exception e) {
		}
		long downloadId = getDownloadManager().enqueue(request);
		// The Callbacks are stored before onStart runs, so a completion broadcast arriving after
		// this point finds them.
		synchronized (this) {
			callbackQueue.put(downloadId, callbacks);
		}
		callbacks.onStart(new Callbacks.DownloadInfo(downloadId));
		if (hasProgressChangeCallback) {
			startDownloadProgressChecker(downloadId);
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	DownloadManager getDownloadManager() {
		if (downloadManager == null) {
			downloadManager = (DownloadManager) App.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
		}
		return downloadManager;
	}

	/**
	 * The receiver is created once and reused. Each ACTION_DOWNLOAD_COMPLETE broadcast starts a
	 * new DownloadedFileTask, so the query and the file copy do not run inside onReceive.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	BroadcastReceiver getReceiver() {
		if (reciever == null) {
			reciever = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
						DownloadedFileTask downloadedFileTask = new DownloadedFileTask(intent);
						downloadedFileTask.execute();
					}
				}
			};
		}
		return reciever;
	}

	/**
	 * Handles one completion broadcast; the returned Uri is always null and unused, because every
	 * outcome is reported through the run...Callback methods.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	class DownloadedFileTask extends AsyncTask<Void, Void, Object> {

		private Intent intent;

		public DownloadedFileTask(Intent intent) {
			this.intent = intent;
		}

		@Override
		protected Uri doInBackground(Void... params) {
			Uri result = null;
			// A broadcast without the extra yields ID 0, and the fail path acts only if
			// callbackQueue holds that ID.
			long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			DownloadManager.Query q = new DownloadManager.Query();
			q.setFilterById(downloadId);
			Cursor cursor = getDownloadManager().query(q);
			if (cursor == null) {
				runFailCallback(downloadId);
				return null;
			}
			Callbacks queued;
			synchronized (SystemServiceDownloader.this) {
				queued = callbackQueue.get(downloadId);
			}
			// A download with no queued Callbacks ends in runFailCallback, which does nothing for
			// an ID it does not hold.
			if (cursor.moveToFirst() && queued != null) {
				int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
				int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
				if (DownloadManager.STATUS_SUCCESSFUL == status) {
					if (queued.fileName != null
							&& queued.directory != null) {
						// For example, directory "img" and fileName "a.png" give <files
						// root>/img/a.png; mkdirs creates any missing folders first.
						File finalDir = new File(FileUtils.getFilesRootDirectory() + "/"
								+ queued.directory);
						finalDir.mkdirs();
						File newFile = new File(finalDir, queued.fileName);
						ParcelFileDescriptor file = null;
						boolean success = false;
						try {
							file = getDownloadManager().openDownloadedFile(
									cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
							if (FileUtils.copyFile(newFile, file)) {
								result = Uri.fromFile(newFile);
								success = true;
							}
							file.close();
							// Once the copy attempt returns without an exception, the download is
							// removed from the DownloadManager whether or not the copy succeeded,
							// which also deletes its file there.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) { // smazat v systemu
								getDownloadManager().remove(downloadId);
							}

						} catch (FileNotFoundException e) {
							e.printStackTrace();
							runFailCallback(downloadId);
						} catch (IOException ex) {
							Logger.getLogger(FileDownloader.class.getName()).log(Level.SEVERE, null, ex);
						}
						// success is set only after a successful copy, so a failed copy or an
						// IOException ends in runFailCallback; after the FileNotFoundException
						// path has already failed the download, this call finds no entry and does
						// nothing.
						if (success) {
							runFinishCallback(result, downloadId);
						} else {
							runFailCallback(downloadId);
						}
					} else {
						Kocka.log("DownloadManager fail! Missing fileName or directory", Kocka.Type.WARNING);
						runFailCallback(downloadId);
					}
				} else {
					Kocka.log("DownloadManager fail! status: " + status + " reason: " + reason, Kocka.Type.WARNING);
					runFailCallback(downloadId);
				}
			} else { // nenalezeny zaznamy o Download
				runFailCallback(downloadId);
			}
			cursor.close();
			return null;
		}
	}

	/**
	 * The URL entry is removed so a later startDownload for that URL begins a new download, and
	 * the ID is dropped after the callback, so a repeated call does nothing.
	 */
	synchronized void runFailCallback(long downloadId) {
		if (callbackQueue.containsKey(downloadId)) {
			Callbacks temp = callbackQueue.get(downloadId);
			callbacksByUrl.remove(temp.downloadUrl);
			temp.handleOnFail();
			callbackQueue.remove(downloadId);
		}
	}

	/**
	 * Same bookkeeping as runFailCallback, but it passes the copied file's Uri to
	 * handleOnFinished.
	 */
	synchronized void runFinishCallback(Uri result, long downloadId) {
		if (callbackQueue.containsKey(downloadId)) {
			Callbacks temp = callbackQueue.get(downloadId);
			callbacksByUrl.remove(temp.downloadUrl);
			temp.handleOnFinished(result);
			callbackQueue.remove(downloadId);
		}
	}

	synchronized void runProgressChangeCallback(long downloadId, int progress) {
		if (callbackQueue.containsKey(downloadId)) {
			callbackQueue.get(downloadId).onProgressChange(progress);
		}
	}

	/**
	 * @param dir
	 *            podslozaka ve FilesDir
	 */
	@Override
	public void startDownload(String downloadUrl, String filePath, String dir, Callbacks callbacks,
			boolean hasProgressChangeCallback) {
		// Only the first request for a URL, or one made after the earlier entry has run, enqueues
		// a download; other requests only attach their callbacks.
		if (!addCallbacksByUrl(downloadUrl, callbacks)) {
			download(downloadUrl, filePath, dir, callbacks, hasProgressChangeCallback);
		}
	}

}
