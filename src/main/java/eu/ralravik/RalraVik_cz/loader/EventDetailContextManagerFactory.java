/*
 * Builds a ContextManagerImpl for event-detail holders, choosing between two context factories by
 * the flag given at construction. Both factories create an EventDetailContext from the holder
 * alone and ignore the DataSetup; they differ only in the base factory class they extend.
 */
package eu.ralravik.RalraVik_cz.loader;

class EventDetailContextManagerFactory implements ContextManagerFactory {

    EventDetailContextManagerFactory(boolean singleInstanceContextImplFactory) {
        this.useSingleInstanceContextFactory = singleInstanceContextImplFactory;
    }

    private final boolean useSingleInstanceContextFactory;

    @Override
    public ContextManager makeContextManager() {
        ContextManagerImpl.ContextImplFactory contextFactory;
        // The flag is fixed at construction, so every manager from one factory uses the same kind
        // of context factory.
        if (useSingleInstanceContextFactory) {
            contextFactory = new AbstractSingleInstanceContextImpFactory<EventDetailContext.ContextHolder>() {
                @Override
                public ContextManagerImpl.ContextImpl<EventDetailContext.ContextHolder> makeNewContextImpl(
                        EventDetailContext.ContextHolder holder,
                        DataController.DataSetup setup) {
                    return new EventDetailContext(holder);
                }
            };
        } else {
            contextFactory = new AbstractContextImplFactory<EventDetailContext.ContextHolder>() {
                @Override
                public ContextManagerImpl.ContextImpl<EventDetailContext.ContextHolder> makeNewContextImpl(
                        EventDetailContext.ContextHolder holder,
                        DataController.DataSetup setup
                ) {
                    return new EventDetailContext(holder);
                }
            };
        }
        // The holder class is passed to the manager together with the factory, so the manager is
        // typed to event-detail holders.
        return new ContextManagerImpl<EventDetailContext.ContextHolder>(
                EventDetailContext.ContextHolder.class,
                contextFactory
        );
    }
}
