package eu.ralravik.javalib.utils.sort;

/**
 * Gives the key an object is sorted by.
 */
public interface SortKeyProvider<K, T> {
    /**
     * ListSortImpl calls this once per item on each sort.
     */
    K getSortKey(T object);
}
