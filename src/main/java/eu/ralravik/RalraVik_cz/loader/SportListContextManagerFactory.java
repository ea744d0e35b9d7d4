/*
 * Builds the context manager for the sport list, creating a SportListContext per holder and
 * keeping it alive according to SportListContext.TTL.
 */
package eu.ralravik.RalraVik_cz.loader;

class SportListContextManagerFactory implements ContextManagerFactory {
    @Override
    public ContextManager makeContextManager() {
        // make context level helper
        AbstractContextImplFactory<SportListContext.ContextHolder> f = new AbstractContextImplFactory<SportListContext.ContextHolder>(SportListContext.TTL) {
            @Override
            public ContextManagerImpl.ContextImpl<SportListContext.ContextHolder> makeNewContextImpl(SportListContext.ContextHolder holder, DataController.DataSetup setup) {
                return new SportListContext(holder);
            }
        };

        // make context manager
        ContextManager contextManager = new ContextManagerImpl<SportListContext.ContextHolder>(SportListContext.ContextHolder.class, f);
        return contextManager;
    }
}
