/*
 * Builds the context manager for standings. A constructor flag picks between a single-instance
 * context factory and the regular factory, and either one creates a StandingsListContext for each
 * new holder.
 */
package eu.ralravik.RalraVik_cz.loader;

class StandingsListContextManagerFactory implements ContextManagerFactory {
    /**
     * Fixed for the life of the factory, so every manager it makes uses the same strategy.
     */
    private final boolean useSingleInstanceContextFactory;

    StandingsListContextManagerFactory(boolean useSingleInstanceContextFactory) {
        this.useSingleInstanceContextFactory = useSingleInstanceContextFactory;
    }

    @Override
    public ContextManager makeContextManager() {
        // make context level helper

        ContextManagerImpl.ContextImplFactory<StandingsListContext.ContextHolder> f;
        if (useSingleInstanceContextFactory) {

            // The single-instance factory class is used, with no TTL argument.
            f = new AbstractSingleInstanceContextImpFactory<StandingsListContext.ContextHolder>() {
                @Override
                public ContextManagerImpl.ContextImpl<StandingsListContext.ContextHolder> makeNewContextImpl(StandingsListContext.ContextHolder holder, DataController.DataSetup setup) {
                    return new StandingsListContext(holder);
                }
            };


        } else {
            // The regular factory, built here without the TTL argument that the search and
            // sport-list factories pass.
            f = new AbstractContextImplFactory<StandingsListContext.ContextHolder>() {

                @Override
                public ContextManagerImpl.ContextImpl<StandingsListContext.ContextHolder> makeNewContextImpl(StandingsListContext.ContextHolder holder, DataController.DataSetup setup) {
                    return new StandingsListContext(holder);
                }
            };
        }

        // make context manager
        ContextManager contextManager = new ContextManagerImpl<StandingsListContext.ContextHolder>(StandingsListContext.ContextHolder.class, f);
        return contextManager;
    }
}
