/*
 * Each item is paired with its key once, the pairs are sorted by comparing keys, and the items are
 * then written back into the caller's list. Collections.sort is stable, so items with equal keys
 * keep their input order.
 */
package eu.ralravik.javalib.utils.sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stable sort by a key that is read once per item.
 */
public class ListSortImpl<K, T> implements ListSort<T> {

    private final SortKeyProvider<K, T> sortKeyProvider;
    private final Comparator<K> comparator;

    public ListSortImpl(SortKeyProvider<K, T> sortKeyProvider, Comparator<K> comparator) {
        this.sortKeyProvider = sortKeyProvider;
        this.comparator = comparator;
    }

    @Override
    public void sort(List<T> list) {
        // getSortKey runs exactly once per item here, list.size() times in all, instead of twice
        // per comparison.
        List<Entry<K, T>> entries = new ArrayList<Entry<K, T>>(list.size());
        for (T item : list) {
            entries.add(new Entry<K, T>(sortKeyProvider.getSortKey(item), item));
        }
        Collections.sort(entries, new Comparator<Entry<K, T>>() {
            @Override
            public int compare(Entry<K, T> left, Entry<K, T> right) {
                return comparator.compare(left.key, right.key);
            }
        });
        // The list is refilled in place, so it must support clear and add. Anyone holding the same
        // list reference sees the new order.
        list.clear();
        for (Entry<K, T> entry : entries) {
            list.add(entry.item);
        }
    }

    private static class Entry<K, T> {
        private final K key;
        private final T item;

        private Entry(K key, T item) {
            this.key = key;
            this.item = item;
        }
    }
}
