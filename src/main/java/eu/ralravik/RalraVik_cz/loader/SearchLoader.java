/*
 * Android loader for search results. It builds a search holder for its query and turns every
 * context event into a response holder passed to deliverResult, whether the event is data, a
 * network error, a refresh or a restart. Data is wrapped in ResponseDataImpl, so callers read it
 * through the ResponseData interface.
 */
package eu.ralravik.RalraVik_cz.loader;

import android.content.Context;

import eu.ralravik.RalraVik_cz.data.search.SearchResultList;

public class SearchLoader extends AbstractLoader<AbstractLoader.ResponseHolder<SearchLoader.ResponseData>> {

    /**
     * The raw query, normalized and classified only later, when the holder is built.
     */
    private String query;


    public SearchLoader(Context context, String query) {
        super(context);
        this.query = query;
    }

    @Override
    protected ContextHolder createContextHOlder() {
        // A new holder on each call. Its query and type decide which SearchContext it resolves to.
        return new SearchContext.ContextHolder(query) {
            @Override
            public void onContextDestroyed() {
                onDestroyContext();
            }

            @Override
            public void onLoadFinished(SearchResultList data) {
                // Wraps the list so the response type stays ResponseData whatever list subtype the
                // context produced, including the too-short list.
                deliverResult(new DataResponseHolder<ResponseData>(new ResponseDataImpl(data)));
            }

            @Override
            public void onNetworkError() {
                deliverResult(new NetworkErrorResponseHolder<ResponseData>());
            }

            // Unlike the sport and standings loaders, this one passes refresh events on to its
            // caller.
            @Override
            public void onRefresh() {
                deliverResult(new RefreshResponseHolder<ResponseData>());
            }

            @Override
            public void onRestart() {
                deliverResult(new RestartResponseHolder<ResponseData>());
            }
        };
    }



    public static interface ResponseData {
        SearchResultList getResult();
    }

    private static class ResponseDataImpl implements ResponseData {

        private final SearchResultList data;

        public ResponseDataImpl(SearchResultList data) {
            this.data = data;
        }

        @Override
        public SearchResultList getResult() {
            return data;
        }
    }
}
