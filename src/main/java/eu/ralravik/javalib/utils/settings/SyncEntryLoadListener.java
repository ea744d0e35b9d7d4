package eu.ralravik.javalib.utils.settings;

import eu.ralravik.javalib.data.event.sort.SortBy;

/**
 * Reads and applies the selected sort order.
 */
public interface SyncEntryLoadListener {
    SortBy getSelectedSort();

    /**
     * Counterpart of getSelectedSort. Takes the sort order to apply.
     */
    void setSelectedSort(SortBy sort);
}
