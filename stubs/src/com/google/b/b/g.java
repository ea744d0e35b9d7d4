// Stand-in for Gson's com.google.gson.internal.LinkedTreeMap at its obfuscated name: a map view
// wrapping the real (final) LinkedTreeMap that gson 2.10.1 builds.
package com.google.b.b;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public class g<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> map;

    public g(Map<K, V> map) {
        this.map = map;
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }
}
