package eu.ralravik.RalraVik_cz.data.search;

import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

import java.util.List;

/**
 * Search result ready to be displayed.
 */
public interface SearchResultList {
    List<DataAdapter.AdapterItem> getAdapterItems();
}
