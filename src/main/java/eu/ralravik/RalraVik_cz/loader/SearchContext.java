/*
 * Holds the search results for one query so that loaders can share them. The query passed to the
 * holder decides how the context behaves. A too-short query gets a fixed result list at once and
 * never touches the network. A top query or a standard query gets an updater, and the updater's
 * callbacks store each result in data and pass the event on through the runOn* methods.
 * Registering and unregistering with wasPaused resume and pause the updater. Only top-query
 * contexts also listen for changes to the last-search-results preference.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.search.SearchResultList;
import eu.ralravik.RalraVik_cz.data.search.TooShortQueryResultList;
import eu.ralravik.RalraVik_cz.data.search.UserPrefsLastSearchResults;
import eu.ralravik.RalraVik_cz.net.updater.UpdaterFactory;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.Updater;

class SearchContext extends AbstractContextImpl<SearchResultList, SearchContext.ContextHolder> {

    /**
     * 60 * 1000 = 60000, handed to the factory in SearchContextManagerFactory as this context's
     * time-to-live.
     */
    public static final long CONTEXT_TTL = 60 * 1000;
    /**
     * Null until the first result arrives. It holds either the updater's latest list or a
     * TooShortQueryResultList, and isUpToDate reports true as soon as it is non-null.
     */
    private SearchResultList data;
    /**
     * Stays null for TOO_SHORT_QUERY contexts because start returns before creating an updater,
     * which is why the other methods check it for null.
     */
    private Updater<SearchResultList> updater;
    /**
     * The holder this context was created for. Its normalized query and its type fix the mode for
     * the whole life of the context.
     */
    private ContextHolder initHolder;
    /**
     * Registered only for TOP_QUERY contexts. When the preference changes, it tries to resume the
     * updater and falls back to refresh when moveToResumed returns false.
     */
    protected UserPrefsLastSearchResults.Callbacks userPrefsCallbacks = new UserPrefsLastSearchResults.Callbacks() {

        @Override
        public void onChange() {
            // Repeats the type check done at registration, so non-top contexts ignore the change
            // even if they were ever registered.
            if (initHolder.type == SearchType.TOP_QUERY) {
                super.onChange();
                if (! updater.moveToResumed()) {
                    updater.refresh();
                }
            }
        }
    };

    public SearchContext(ContextHolder holder) {
        this.initHolder = holder;
    }

    private void registerUserPrefsCallbacks() {
        if (initHolder.type == SearchType.TOP_QUERY) {
            UserPrefsLastSearchResults.addCallbacks(userPrefsCallbacks);
        }
    }

    private void unregisterUserPrefsCallbacks() {
        if (initHolder.type == SearchType.TOP_QUERY) {
            UserPrefsLastSearchResults.removeCallbacks(userPrefsCallbacks);
        }
    }

    /**
     * Always null, because the result depends on the caller's query, so callers must use the
     * overload that takes a holder.
     */
    @Override
    protected SearchResultList getData() {
        // tries to deliver onready
        // but there is always query, maybe etc...
        return null;
    }

    @Override
    protected SearchResultList getData(ContextHolder holder) {
        // check query
        if (!initHolder.query.equals(holder.query)) {
            return null;
        }
        // return original data if same
        return data;
    }

    @Override
    protected boolean isInNetworkError() {
        // tool short result never can be in network error mode
        if(initHolder.type == SearchType.TOO_SHORT_QUERY) {
            return  false;
        }
        return updater != null && updater.isInNetworkError();
    }

    @Override
    protected boolean isUpToDate() {
        return data != null;
    }

    @Override
    public void registerImpl(ContextHolder holder, boolean wasPaused) {
        // Runs only when coming back from a pause and when an updater exists. It re-adds the
        // preference callbacks that unregisterImpl removed on pause.
        if (wasPaused && updater != null) {
            updater.moveToResumed();
            registerUserPrefsCallbacks();
        }
    }

    @Override
    public boolean resolveHolder(ContextHolder holder) {
        // Both type and query must match. For example, "" gives TOP_QUERY with query "", while
        // "ab" gives query "" too but (if the configured minimum is above 2) TOO_SHORT_QUERY, so
        // the two are not shared.
        return initHolder.type == holder.type && initHolder.query.equals(holder.query);
    }

    @Override
    public void start() {

        switch (initHolder.type) {
            case TOO_SHORT_QUERY:
                // Delivers the fixed list at once and returns, so no updater and no preference
                // callbacks are set up for this type.
                data = new TooShortQueryResultList();
                runOnLoadFinished(data);
                return;
            case TOP_QUERY:
                updater = UpdaterFactory.makeTopQuerySearchUpdater();
                break;
            case STANDARD_QUERY:
                updater = UpdaterFactory.makeSearchUpdater(initHolder.query);
                break;
        }
        // set online updater
        updater.addCallbacks(new Callbacks<SearchResultList>() {
            @Override
            public void onLoadFinished(SearchResultList data) {
                // Stores the result before forwarding it, so getData(holder) already returns it
                // while listeners handle the event.
                SearchContext.this.data = data;
                runOnLoadFinished(data);
            }

            @Override
            public void onNetworkError() {
                runOnNetworkError();
            }

            @Override
            public void onRefresh() {
                runOnRefresh();
            }

            @Override
            public void onRestart() {
                runOnRestart();
            }
        });

        // start updater
        updater.moveToStarted();
        // Registers only after the updater has started, because the preference callback calls
        // methods on the updater.
        registerUserPrefsCallbacks();
    }

    @Override
    public void stopImpl() {
        // The unregister call does nothing for non-top types. The updater check covers too-short
        // contexts.
        unregisterUserPrefsCallbacks();
        if (updater != null) {
            updater.moveToStopped();
        }
    }

    @Override
    protected void unregisterImpl(ContextHolder holder, boolean wasPaused) {
        // Mirrors registerImpl: the preference callbacks and the updater are dropped or paused
        // only on a pause, not on a plain unregister.
        if (wasPaused) {
            unregisterUserPrefsCallbacks();
        }
        if (wasPaused && updater != null) {
            updater.moveToPaused();
        }
    }

    private enum SearchType {
        TOP_QUERY, TOO_SHORT_QUERY, STANDARD_QUERY
    }

    /**
     * Loaders subclass this holder to receive the context's events. The query and type are worked
     * out once, when the holder is built.
     */
    abstract static class ContextHolder implements eu.ralravik.RalraVik_cz.loader.ContextHolder<SearchResultList> {
        private final String query;
        private final SearchType type;

        protected ContextHolder(String query) {
            this.query = prepareQuery(query);
            this.type = prepareType(query);
        }

        private String prepareQuery(String input) {
            // Null, or fewer than 3 characters, becomes "". This shares a context key but does not
            // decide the type.
            if (input == null || input.length() < 3) {
                return "";
            }
            return input;
        }

        /**
         * Works on the raw input, not on the prepared query. For example, with a configured
         * minimum of 3, the input "a" gives TOO_SHORT_QUERY, while null or "" gives TOP_QUERY.
         */
        private SearchType prepareType(String input) {
            if (input == null || input.equals("")) {
                return SearchType.TOP_QUERY;
            }
            if (input.length() < Config.getInt(Keys.SEARCH_MIN_QUERY_LENGTH)) {
                return SearchType.TOO_SHORT_QUERY;
            }
            return SearchType.STANDARD_QUERY;
        }


        @Override
        public String toString() {
            // Prints only the query, so holders of different types can print the same text.
            return "ContextHolder{" +
                    "query='" + query + '\'' +
                    '}';
        }
    }
}
