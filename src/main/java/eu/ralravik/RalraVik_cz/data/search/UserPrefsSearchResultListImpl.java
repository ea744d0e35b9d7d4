/*
 * Lists the stored last-search results under a single header, in the order they were added. When
 * nothing was added the list is empty, with no message row.
 */
package eu.ralravik.RalraVik_cz.data.search;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserPrefsSearchResultListImpl implements SearchResultFiller, SearchResultList {

    /**
     * Id 1 keeps this header distinct from the most-popular header, which uses 2.
     */
    private static final int HEADER_VIEW_ID = 1;

    private ArrayList<SearchResultModel> resultsGlobal = new ArrayList<SearchResultModel>();

    @Override
    public void add(SearchResultModel model) {
        resultsGlobal.add(model);
    }

    @Override
    public ArrayList<SearchResultModel> getResults() {
        return null;
    }

    @Override
    public List<DataAdapter.AdapterItem> getAdapterItems() {
        List<DataAdapter.AdapterItem> out = new ArrayList<DataAdapter.AdapterItem>();
        if(!resultsGlobal.isEmpty()) {
            out.add(new HeaderAdapterItem(HEADER_VIEW_ID, Translate.get("TRANS_SEARCH_LAST_SEARCH")));
            for(SearchResultModel model : resultsGlobal) {
                // Every row is passed false for isLast.
                out.add(model.getSearchAdapterItem(false));
            }
        }
        return out;
    }

    @Override
    public SearchResultList getSearchResultList() {
        return this;
    }
}
