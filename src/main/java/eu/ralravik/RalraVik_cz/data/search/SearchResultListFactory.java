/*
 * Supplies factories that each create a fresh result filler: one for stored last-search entries,
 * one grouping results under sport headers, and one that puts stored last results ahead of popular
 * results. The last factory loads the stored results inside make, so every call rereads
 * preferences.
 */
package eu.ralravik.RalraVik_cz.data.search;

public class SearchResultListFactory {

    public static SearchResultListInstanceFactory getResultsListUserPrefs() {
        return new  SearchResultListInstanceFactory() {
            @Override
            public SearchResultFiller make() {
                return new UserPrefsSearchResultListImpl();
            }
        };
    }
    public static SearchResultListInstanceFactory getResultsListWithSportHeaders() {
        return new  SearchResultListInstanceFactory() {
            @Override
            public SearchResultFiller make() {
                return new SearchResultListImpl();
            }
        };
    }

    public static SearchResultListInstanceFactory getResultsListWithoutSportHeaders() {
        return new  SearchResultListInstanceFactory() {
            @Override
            public SearchResultFiller make() {
                LastSearchResultListImpl filler = new LastSearchResultListImpl();
                filler.addUserResults();
                return filler;
            }
        };
    }

    public static interface SearchResultListInstanceFactory {
        SearchResultFiller make();
    }
}
