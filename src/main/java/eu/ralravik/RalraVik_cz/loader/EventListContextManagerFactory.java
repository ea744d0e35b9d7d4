/*
 * Builds a ContextManagerImpl for EventListContext.ContextHolder whose factory creates a new
 * EventListContext from each holder and hands it the shared EventSortListenerFactory. The
 * constructor flag only chooses which abstract base the anonymous factory extends. Both branches
 * build the context the same way and ignore the DataSetup argument.
 */
package eu.ralravik.RalraVik_cz.loader;

class EventListContextManagerFactory implements ContextManagerFactory {
    private final boolean useSingleInstanceContextFactory;
    private final EventSortListenerFactory eventSortListenerFactory;

    EventListContextManagerFactory(EventSortListenerFactory eventSortListenerFactory, boolean useSingleInstanceContextFactory) {
        this.eventSortListenerFactory = eventSortListenerFactory;
        this.useSingleInstanceContextFactory = useSingleInstanceContextFactory;
    }

    @Override
    public ContextManager makeContextManager() {
        final ContextManagerImpl.ContextImplFactory contextImplFactory;
        // The two anonymous classes differ only in their base class, so any change to how
        // EventListContext is built has to be made in both branches.
        if(useSingleInstanceContextFactory) {
            contextImplFactory = new AbstractSingleInstanceContextImpFactory<EventListContext.ContextHolder>() {
                @Override
                public ContextManagerImpl.ContextImpl<EventListContext.ContextHolder> makeNewContextImpl(EventListContext.ContextHolder contextHolder, DataController.DataSetup dataSetup) {
                    return new EventListContext(contextHolder, eventSortListenerFactory);
                }
            };
        } else {
            contextImplFactory = new AbstractContextImplFactory<EventListContext.ContextHolder>() {
                @Override
                public ContextManagerImpl.ContextImpl<EventListContext.ContextHolder> makeNewContextImpl(EventListContext.ContextHolder contextHolder, DataController.DataSetup dataSetup) {
                    return new EventListContext(contextHolder, eventSortListenerFactory);
                }
            };
        }
        // The class token ties this manager to EventListContext.ContextHolder instances.
        return new ContextManagerImpl<EventListContext.ContextHolder>(EventListContext.ContextHolder.class, contextImplFactory );
    }
}
