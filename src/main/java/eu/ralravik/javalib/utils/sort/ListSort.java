package eu.ralravik.javalib.utils.sort;

import java.util.List;

/**
 * Sorts a list in place.
 */
public interface ListSort<T> {
    /**
     * The given list itself is reordered, so it must be modifiable.
     */
    void sort(List<T> list);
}
