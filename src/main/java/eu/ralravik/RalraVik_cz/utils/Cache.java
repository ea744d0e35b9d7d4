/*
 * Stores values in an Android LruCache whose capacity is counted in kilobytes, each entry weighing
 * its item's byte size divided by 1024. Instances come only from makeCache, and checkCache can
 * replace a cache with a larger one, so callers must keep the cache it returns. Every removal from
 * the inner cache, evictions and evictAll included, requests a garbage collection.
 */
package eu.ralravik.RalraVik_cz.utils;

import android.support.v4.util.LruCache;

import eu.ralravik.RalraVik_cz.Kocka;

import java.util.Map;

public class Cache<K, V extends Cache.Item> {

	public interface Item<T> {
		public T getData();

		public int getSize();
	}

	public static class TooBigItemException extends Exception {
		public TooBigItemException(int limit, int itemSize) {
			super("Too big item (" + itemSize + ") to put in cache (" + limit + ")");
		}
	}

	private final InnerCache<K, V> innerCache;

	private Cache(int sizeInKb) {
		this.innerCache = new InnerCache<K, V>(sizeInKb);
	}

	/**
	 * Call before storing an item. An item weighing at least the current maximum causes a new
	 * cache of sizeLimit KB, or an exception if it exceeds sizeLimit. Example: maximum 1024, item
	 * 2048 KB, limit 4096 gives a new 4096 KB cache with the old entries. The item itself is not
	 * inserted.
	 */
	public static <K, V extends Item> Cache<K, V> checkCache(Cache<K, V> cache, V item,
	                                                         int sizeLimit) throws TooBigItemException {

		int itemSize = cache.innerCache.sizeOf(null, item);
		if (cache.innerCache.maxSize() <= itemSize) {
			if (itemSize > sizeLimit) {
				throw new TooBigItemException(sizeLimit, itemSize);
			}
			Cache<K, V> newCache = Cache.makeCache(sizeLimit);
			// snapshot() lists entries from least to most recently used, so reinserting them in
			// that order keeps their recency.
			for (Map.Entry<K, V> entry : cache.innerCache.snapshot().entrySet()) {
				newCache.innerCache.put(entry.getKey(), entry.getValue());
			}
			cache.innerCache.evictAll();
			cache = newCache;
			Kocka.log(
					"New cache with increased size to its maximum: " + cache.innerCache.maxSize()
							+ " created (" + cache.innerCache.size() + " used). Item size "
							+ itemSize,
					Kocka.Type.WARNING
			);
		}
		return cache;
	}

	public static <K, V extends Item> Cache<K, V> makeCache(int sizeInKb) {
		return new Cache<K, V>(sizeInKb);
	}

	public void evictAll() {
		innerCache.evictAll();
	}

	public V get(K key) {
		return innerCache.get(key);
	}

	public void put(K key, V value) {
		innerCache.put(key, value);
	}

	private final class InnerCache<KK extends K, VV extends V> extends LruCache<K, V> {

		private InnerCache(int maxSizeInKb) {
			super(maxSizeInKb);
		}

		@Override
		protected int sizeOf(K key, V value) {
			// Integer division: an item under 1024 bytes weighs 0 KB, and 1536 bytes weighs 1.
			return value.getSize() / 1024;
		}

		@Override
		protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
			System.gc();
		}
	}
}
