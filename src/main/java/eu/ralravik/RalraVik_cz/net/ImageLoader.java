/*
 * Loads a Bitmap or a Movie for a URL through three tiers: an in-memory Cache keyed by the full
 * URL, a "<name>.cache" file in the configured storage directory, and a FileDownloader that
 * fetches a missing file before it is decoded. loadFile answers memory hits at once, or registers
 * the caller's Callbacks in callbacksByUrl so later requests for that URL join it instead of
 * starting another load. A private wrapping Callbacks carries the file location into
 * LoadFormFileTask, whose result reaches the caller's Callbacks, which cache the item and notify
 * every joined request. cacheLock guards the memory cache and bitmap decoding.
 */
package eu.ralravik.RalraVik_cz.net;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.net.downloader.FileDownloader;
import eu.ralravik.RalraVik_cz.utils.Cache;
import eu.ralravik.RalraVik_cz.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

	private final static int DOWNLOAD_MAX_ATTEMPTS_COUNT = 5;

	enum Type {
		BITMAP, MOVIE
	}

	/**
	 * Cache entry pairing decoded data with its type and the byte size the Cache counts against
	 * its limit; LoadFormFileTask computes the size.
	 */
	protected static class LruCacheItem<T> implements Cache.Item<T> {
		protected T data;
		protected final Type type;
		protected final int size;

		private LruCacheItem(T data, Type type, int size) {
			this.data = data;
			this.type = type;
			this.size = size;
		}

		@Override
		public T getData() {
			return data;
		}

		@Override
		public int getSize() {
			return size;
		}

		public Type getType() {
			return type;
		}

	}

	/**
	 * Decodes a stored file off the main thread and reports to the wrapping Callbacks in
	 * onPostExecute, then drops the URL from callbacksByUrl so the next request for it starts a
	 * new load.
	 */
	private static class LoadFormFileTask extends AsyncTask<Void, Void, LruCacheItem> {

		private final Uri fileUri;
		private final Callbacks callbacks;
		private final Type type;
		private final ImageLoader imageLoader;

		public LoadFormFileTask(Uri fileUri, Callbacks callbacks, Type type, ImageLoader imageLoader) {
			super();
			this.fileUri = fileUri;
			this.callbacks = callbacks;
			this.type = type;
			this.imageLoader = imageLoader;
		}

		@Override
		protected LruCacheItem doInBackground(Void... params) {
			Bitmap bitmap = null;
			LruCacheItem item = null;
			switch (type) {
			case BITMAP:
				// Decoding holds cacheLock so eviction and cache writes cannot run alongside it; a
				// second out-of-memory failure leaves bitmap null, which is reported as a failure.
				synchronized (imageLoader.cacheLock) {
					try {
						bitmap = getBitmapFromUri(fileUri);
					} catch (CheckedOutOfMemoryError e) {
						Kocka.log("OutOfMemoryError was caught during loading bitmap. Trying again with clear cache");
						// Frees every cached entry before the single retry.
						ImageLoader.getInstance().memoryCache.evictAll();
						try {
							bitmap = getBitmapFromUri(fileUri);
						} catch (CheckedOutOfMemoryError e1) {
							e1.printStackTrace();
							bitmap = null;
						}
					}
				}

				// Size is the bitmap's memory, not the file's: a row of 400 bytes over 50 rows
				// counts as 20000 bytes.
				item = bitmap == null ? null : new LruCacheItem<Bitmap>(bitmap, Type.BITMAP, bitmap.getRowBytes()
						* bitmap.getHeight());
				break;
			case MOVIE:
				// Any exception, such as a missing file, is swallowed and leaves item null; the
				// size counted is the file length in bytes.
				try {
					Movie movie = loadMovie(new FileInputStream(fileUri.getPath()));
					if (movie != null) {
						item = new LruCacheItem<Movie>(movie, Type.MOVIE, (int) new File(fileUri.getPath()).length());
					}
				} catch (Exception e) {
				}
				break;
			}
			return item;
		}

		@Override
		protected void onPostExecute(LruCacheItem item) {
			if (item == null) {
				callbacks.runOnFail();
			} else {
				callbacks.runOnFinished(item);
			}
			// Uses the key the wrapper copied from the caller's Callbacks, so joined requests stop
			// joining this finished load.
			imageLoader.callbacksByUrl.remove(callbacks.fileCacheKey);
		}
	}

	/**
	 * Callers subclass this and override onFail, onFinishedBitmap or onFinishedMovie; after a load
	 * they run on the main thread, but a memory hit or a null name calls them on loadFile's own
	 * thread.
	 */
	public static class Callbacks {
		/**
		 * Requests for the same URL that arrived while this one was loading; each gets the same
		 * outcome.
		 */
		private final Set<Callbacks> callbacksWithSameUrl;
		/**
		 * Set only on the private wrapper, which forwards every result to the caller's Callbacks.
		 */
		private final Callbacks wrappedCallbacks;
		private Uri fileUri;
		/**
		 * Free for the caller's own use; never read here.
		 */
		public Object data;
		private final String fileName;
		private final String customImageUrl;
		private final Type type;
		private String fileCacheKey;
		/**
		 * Raised in runOnFail and compared against DOWNLOAD_MAX_ATTEMPTS_COUNT.
		 */
		private int failCounter;

		public Callbacks() {
			this.failCounter = 0;
			this.data = null;
			callbacksWithSameUrl = new HashSet<Callbacks>();
			this.fileCacheKey = null;
			wrappedCallbacks = null;
			fileUri = null;
			fileName = null;
			customImageUrl = null;
			type = null;
		}

		/**
		 * Must be built after loadFile sets callbacksTemp.fileCacheKey, which it copies for the
		 * removal in onPostExecute; it also gives the caller's Callbacks the file URI so their
		 * runOnFail can delete that file.
		 */
		private Callbacks(Callbacks callbacksTemp, Uri fileUri, String fileName, String customImageUrl, Type type) {
			callbacksWithSameUrl = new HashSet<Callbacks>();
			this.failCounter = 0;
			this.fileCacheKey = callbacksTemp.fileCacheKey;
			wrappedCallbacks = callbacksTemp;
			wrappedCallbacks.fileUri = fileUri;
			this.fileUri = fileUri;
			this.fileName = fileName;
			this.customImageUrl = customImageUrl;
			this.type = type;
		}

		public Callbacks(Object data) {
			this();
			failCounter = 0;
			this.data = data;
		}

		public void onFail() {

		}

		private void runOnFail() {
			if (wrappedCallbacks != null) {
				wrappedCallbacks.runOnFail();
			} else {

				// No file location means nothing was stored, so every waiting request fails at
				// once.
				if (fileUri == null) {
					onFail();
					for (Callbacks icb : callbacksWithSameUrl) {
						icb.onFail();
					}
				} else {
					// Each failure deletes the cached file, so the retry below finds no file and
					// downloads again; the request gives up on the sixth failure, since the count
					// must exceed DOWNLOAD_MAX_ATTEMPTS_COUNT (5), or at once with no file name to
					// load again.
					failCounter++;
					new File(fileUri.getPath()).delete();

					if (failCounter > DOWNLOAD_MAX_ATTEMPTS_COUNT || fileName == null) {
						Kocka.log("ImageLoader has faild to download image '" + fileUri
								+ "' too many times!", Kocka.Type.WARNING);
						onFail();
						for (Callbacks icb : callbacksWithSameUrl) {
							icb.onFail();
						}
					} else {
						getInstance().loadFile(fileName, this, customImageUrl, type);
					}
				}
			}
		}

		public void onFinishedBitmap(Bitmap bitmap) {

		}

		public void onFinishedMovie(Movie movie) {

		}

		/**
		 * A wrapper forwards; memory hits also arrive here, and addToMemoryCache skips keys
		 * already present, so a hit is not stored twice. An item too big for the cache fails every
		 * waiting request even though it decoded.
		 */
		private void runOnFinished(LruCacheItem item) {
			if (wrappedCallbacks != null) {
				wrappedCallbacks.runOnFinished(item);
			} else {
				try {
					getInstance().addToMemoryCache(fileCacheKey, item);
				} catch (Cache.TooBigItemException e) {
					e.printStackTrace();
					onFail();
					for (Callbacks icb : callbacksWithSameUrl) {
						icb.onFail();
					}
					return;
				}

				switch (item.getType()) {
				case BITMAP:
					onFinishedBitmap((Bitmap) item.getData());
					for (Callbacks icb : callbacksWithSameUrl) {
						icb.onFinishedBitmap((Bitmap) item.getData());
					}
					break;
				case MOVIE:
					onFinishedMovie((Movie) item.getData());
					for (Callbacks icb : callbacksWithSameUrl) {
						icb.onFinishedMovie((Movie) item.getData());
					}
					break;
				}
			}
		}
	}

	private final Object cacheLock = new Object();
	private final Map<String, Callbacks> callbacksByUrl = new ConcurrentHashMap<String, Callbacks>();
	private static ImageLoader instance;
	private final FileDownloader downloader;
	private final String directory;
	private final String imageUrlRoot;
	private Cache<String, LruCacheItem> memoryCache;

	/**
	 * Stores only when the key is absent; Cache.checkCache receives the item and a limit of a
	 * quarter of Common.maxMemory(), and the cache it returns replaces the current one.
	 */
	private void addToMemoryCache(String cacheKey, LruCacheItem item) throws Cache.TooBigItemException {
		synchronized (cacheLock) {
			if (getFromMemCache(cacheKey) == null) {
				memoryCache = Cache.checkCache(memoryCache, item, maxMemorySize());
				memoryCache.put(cacheKey, item);
			}
		}
	}

	private static class CheckedOutOfMemoryError extends Exception {
	}

	/**
	 * Throws CheckedOutOfMemoryError in case there is not enough free
	 * memory. Returns null when the file cannot be read.
	 */
	protected static Bitmap getBitmapFromUri(Uri uri) throws CheckedOutOfMemoryError {
		Bitmap bitmap = null;

		try {
			bitmap = MediaStore.Images.Media.getBitmap(App.getContext().getContentResolver(), uri);
		} catch (java.lang.OutOfMemoryError e) {
			// Turned into a checked exception so callers must handle it; LoadFormFileTask clears
			// the cache and tries once more.
			throw new CheckedOutOfMemoryError();
		} catch (FileNotFoundException e) {
			// Read errors are only printed and leave the result null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	private LruCacheItem getFromMemCache(String cacheKey) {
		synchronized (cacheLock) {
			return memoryCache.get(cacheKey);
		}
	}

	/**
	 * Lazily creates the one shared loader that the static load methods and Callbacks use.
	 */
	public static ImageLoader getInstance() {
		if (ImageLoader.instance == null) {
			ImageLoader.instance = new ImageLoader();
		}
		return ImageLoader.instance;
	}

	/**
	 * The address is the configured image root, a slash and url; url also names the stored file.
	 */
	public static void load(String url, Callbacks callbacks) {
		ImageLoader.getInstance().loadFile(url, callbacks, null, Type.BITMAP);
	}

	/**
	 * url is the full address and memory key, while relativeImageUrl only names the stored file.
	 */
	public static void load(String url, String relativeImageUrl, Callbacks callbacks) {
		ImageLoader.getInstance().loadFile(relativeImageUrl, callbacks, url, Type.BITMAP);
	}

	private void loadFile(String relativeImageUrl, Callbacks callbacks, String imageUrl, Type type) {
		// A null name fails at once without touching callbacksByUrl.
		if (relativeImageUrl == null) {
			callbacks.onFail();
		} else {

			// For example "a/b.png" is stored as "a/b.png.cache".
			String fileName = relativeImageUrl + ".cache";

			// With root "R" and no full URL, "a/b.png" is fetched from and cached under
			// "R/a/b.png".
			String fileUrl = imageUrl == null ? imageUrlRoot + "/" + relativeImageUrl : imageUrl;
			// Set before the wrapper is built, since its constructor copies it.
			callbacks.fileCacheKey = fileUrl;
			LruCacheItem item = getFromMemCache(fileUrl);
			if (item != null && item.getData() != null) {
				Kocka.log("From cache: " + fileName);
				callbacks.runOnFinished(item);
			} else if (callbacksByUrl.containsKey(fileUrl)) {
				callbacksByUrl.get(fileUrl).callbacksWithSameUrl.add(callbacks);
			} else {
				// Registered before loading so concurrent requests for this URL join it.
				callbacksByUrl.put(fileUrl, callbacks);

				// A null URI means no stored file exists, so the download path is taken.
				Uri fileUri = FileUtils.getFileUri(directory, fileName);
				Callbacks loadFromFileCallbacks = new Callbacks(callbacks, fileUri, relativeImageUrl, imageUrl, type);
				if (fileUri != null) {
					Kocka.log("From storage: " + fileName);
					new LoadFormFileTask(fileUri, loadFromFileCallbacks, type, this).execute();
				} else {
					Kocka.log("From download: " + fileName);
					getDownloader().load(fileUrl, fileName, directory, new eu.ralravik.RalraVik_cz.net.downloader.Callbacks() {

						// Failures are posted to the main looper so runOnFail and the map removal
						// run on the same thread as onPostExecute.
						private Handler callbacksHandler = new Handler(Looper.getMainLooper());

						@Override
						public void onFail() {
							super.onFail();
							callbacksHandler.post(new Runnable() {
								@Override
								public void run() {
									loadFromFileCallbacks.runOnFail();
									callbacksByUrl.remove(loadFromFileCallbacks.fileCacheKey);
								}
							});
						}

						@Override
						public void onFinished(Uri fileUri) {
							super.onFinished(fileUri);
							// A null URI from the downloader counts as a failure.
							if (fileUri == null) {
								callbacksHandler.post(new Runnable() {
									@Override
									public void run() {
										loadFromFileCallbacks.runOnFail();
										callbacksByUrl.remove(loadFromFileCallbacks.fileCacheKey);
									}
								});
							} else {
								// The wrapper and the caller's callbacks take the URI the downloader
								// returned, so a decode failure deletes that file.
								loadFromFileCallbacks.fileUri = fileUri;
								loadFromFileCallbacks.wrappedCallbacks.fileUri = fileUri;
								new LoadFormFileTask(fileUri, loadFromFileCallbacks, type, ImageLoader.this).execute();
							}
						}
					});
				}
			}
		}

	}

	/**
	 * Reads the whole stream into memory before decoding; an empty or undecodable result gives a
	 * null Movie, which LoadFormFileTask reports as a failure.
	 */
	public static Movie loadMovie(InputStream in) {
		byte[] bytes = streamToBytes(in);
		Movie movie = Movie.decodeByteArray(bytes, 0, bytes.length);
		return movie;
	}

	/**
	 * Same lookup as the bitmap load, but the file is decoded as a Movie.
	 */
	public static void loadMovie(String url, String relativeImageUrl, Callbacks callbacks) {
		ImageLoader.getInstance().loadFile(relativeImageUrl, callbacks, url, Type.MOVIE);
	}

	private int maxMemorySize() {
		return Common.maxMemory() / 4;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; an IOException ends reading silently,
	 * keeping the bytes already copied.
	 */
	private static byte[] streamToBytes(InputStream in) {
		ByteArrayOutputStream bas = new ByteArrayOutputStream(1024);
		byte[] buffer = new byte[1024];
		int len;
		try {
			while ((len = in.read(buffer)) >= 0) {
				bas.write(buffer, 0, len);
			}
		} catch (IOException e) {
		}
		return bas.toByteArray();
	}

	/**
	 * The cache starts at an eighth of Common.maxMemory(); the directory and URL root are read
	 * from Config once.
	 */
	public ImageLoader() {
		this.downloader = FileDownloader.getInstance();
		memoryCache = Cache.makeCache(Common.maxMemory() / 8);
		directory = Config.get(Keys.STORAGE_DIRECTORY_IMAGE);
		imageUrlRoot = Config.get(Keys.LINK_IMAGE);
	}


	/**
	 * loadFile fetches the downloader through this method, so a subclass can supply another.
	 */
	protected FileDownloader getDownloader() {
		return downloader;
	}

}
