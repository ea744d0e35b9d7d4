// Stand-in for android.support.v4.util.LruCache (support-v4): the framework android.util.LruCache
// has the same API.
package android.support.v4.util;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) { super(maxSize); }
}
