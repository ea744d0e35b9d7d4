/*
 * Builds the combined search list: the user's stored last results come first, parsed from
 * preferences, and then, if any global results were added, a most-popular header followed by those
 * results. addUserResults must run before getAdapterItems, which starts from resultsUser; the
 * factory's make method calls it right after construction.
 */
package eu.ralravik.RalraVik_cz.data.search;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.parser.SearchParser;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

import java.util.ArrayList;
import java.util.List;

public class LastSearchResultListImpl implements SearchResultFiller, SearchResultList {

    private static final int HEADER_VIEW_ID = 2;

    private ArrayList<SearchResultModel> resultsGlobal = new ArrayList<SearchResultModel>();
    private SearchResultList resultsUser;

    @Override
    public void add(SearchResultModel model) {
        resultsGlobal.add(model);
    }

    public void addUserResults() {
        // The stored JSON string goes through a parser that fills a user-prefs list, so the stored
        // entries come out under their own last-search header.
        SearchParser sp = new SearchParser(SearchResultListFactory.getResultsListUserPrefs());
        resultsUser = sp
                .parse(new SearchParser.ParserDataProvider(UserPrefsLastSearchResults.getLastResultsAsJsonString()))
                .getSearchResultList();
    }

    @Override
    public ArrayList<SearchResultModel> getResults() {
        return new ArrayList<SearchResultModel>(resultsGlobal);
    }

    @Override
    public List<DataAdapter.AdapterItem> getAdapterItems() {
        // Global items are appended directly to the list returned by the user-prefs list, so they
        // follow the user items in one list.
        List<DataAdapter.AdapterItem> out = resultsUser.getAdapterItems();
        if(!resultsGlobal.isEmpty()) {
            out.add(new HeaderAdapterItem(HEADER_VIEW_ID, Translate.get("TRANS_SEARCH_MOST_POPULAR_SEARCHES")));
            for(SearchResultModel model : resultsGlobal) {
                // Every popular item is requested with isLast false.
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
