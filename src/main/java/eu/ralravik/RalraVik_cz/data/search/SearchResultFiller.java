/*
 * Contract for collecting search result models and handing back the list that renders them as
 * adapter items.
 */
package eu.ralravik.RalraVik_cz.data.search;

import java.util.ArrayList;

public interface SearchResultFiller {

    void add(SearchResultModel model);

    ArrayList<SearchResultModel> getResults();

    SearchResultList getSearchResultList();
}
