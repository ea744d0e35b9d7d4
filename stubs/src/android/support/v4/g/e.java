// Stand-in for the support-v4 LruCache under its obfuscated name (android.support.v4.g.e): the
// framework android.util.LruCache has the same API.
package android.support.v4.g;

public class e<K, V> extends android.util.LruCache<K, V> {
    public e(int maxSize) { super(maxSize); }
}
