/*
 * Builds the context manager for search: each new search holder gets its own SearchContext, and
 * contexts are kept alive according to SearchContext.CONTEXT_TTL.
 */
package eu.ralravik.RalraVik_cz.loader;

class SearchContextManagerFactory implements ContextManagerFactory {
    @Override
    public ContextManager makeContextManager() {
        AbstractContextImplFactory<SearchContext.ContextHolder> f =
                new AbstractContextImplFactory<SearchContext.ContextHolder>(SearchContext.CONTEXT_TTL) {

            @Override
            public ContextManagerImpl.ContextImpl<SearchContext.ContextHolder> makeNewContextImpl(SearchContext.ContextHolder holder, DataController.DataSetup setup) {
                return new SearchContext(holder);
            }
        };

        // The holder class passed here must be the same base type that SearchLoader subclasses.
        return new ContextManagerImpl<SearchContext.ContextHolder>(SearchContext.ContextHolder.class, f);
    }
}
