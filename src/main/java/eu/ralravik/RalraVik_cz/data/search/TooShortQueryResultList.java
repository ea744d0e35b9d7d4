package eu.ralravik.RalraVik_cz.data.search;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed result for a query shorter than the minimum length: a single message row.
 */
public class TooShortQueryResultList implements SearchResultList {
    @Override
    public List<DataAdapter.AdapterItem> getAdapterItems() {
        // A new list on each call, so callers may change it without affecting later results.
        List<DataAdapter.AdapterItem> out = new ArrayList<DataAdapter.AdapterItem>();
        out.add(new SearchMsgAdapterItem(Translate.get("TRANS_SEARCH_TOO_SHORT_QUERY")));
        return out;
    }
}
