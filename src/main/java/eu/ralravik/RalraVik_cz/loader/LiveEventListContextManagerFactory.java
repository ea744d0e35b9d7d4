/*
 * Builds a ContextManagerImpl for LiveEventsContext.ContextHolder whose anonymous factory creates
 * a LiveEventsContext per holder and passes it the shared EventSortListenerFactory. The flag only
 * picks which abstract base the factory extends. Both branches build the context the same way and
 * ignore DataSetup.
 */
package eu.ralravik.RalraVik_cz.loader;

class LiveEventListContextManagerFactory implements ContextManagerFactory {
    private final boolean useSingleInstanceContextFactory;
    /**
     * Every LiveEventsContext made here receives this same listener factory and calls it in start
     * to make its listener.
     */
    private final EventSortListenerFactory eventSortListenerFactory;

    LiveEventListContextManagerFactory(EventSortListenerFactory eventSortListenerFactory, boolean useSingleInstanceContextFactory) {
        this.eventSortListenerFactory = eventSortListenerFactory;
        this.useSingleInstanceContextFactory = useSingleInstanceContextFactory;
    }

    @Override
    public ContextManager makeContextManager() {
        final ContextManagerImpl.ContextImplFactory contextImplFactory;
        // The two anonymous classes are identical apart from their base class, so any change to
        // construction goes in both.
        if(useSingleInstanceContextFactory) {
            contextImplFactory = new AbstractSingleInstanceContextImpFactory<LiveEventsContext.ContextHolder>()  {
                @Override
                public ContextManagerImpl.ContextImpl<LiveEventsContext.ContextHolder> makeNewContextImpl(LiveEventsContext.ContextHolder contextHolder, DataController.DataSetup dataSetup) {
                    return new LiveEventsContext(contextHolder, eventSortListenerFactory);
                }
            };
        } else {
            contextImplFactory = new AbstractContextImplFactory<LiveEventsContext.ContextHolder>()  {
                @Override
                public ContextManagerImpl.ContextImpl<LiveEventsContext.ContextHolder> makeNewContextImpl(LiveEventsContext.ContextHolder contextHolder, DataController.DataSetup dataSetup) {
                    return new LiveEventsContext(contextHolder, eventSortListenerFactory);
                }
            };
        }
        return new ContextManagerImpl<LiveEventsContext.ContextHolder>(LiveEventsContext.ContextHolder.class, contextImplFactory );
    }
}
