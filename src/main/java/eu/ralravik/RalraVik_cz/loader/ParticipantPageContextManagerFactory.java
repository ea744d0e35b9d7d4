/*
 * Makes a context manager for participant pages. The flag picks either the single-instance factory
 * or the ordinary one, and both build a ParticipantPageContext from the holder alone, without
 * using the data setup.
 */
package eu.ralravik.RalraVik_cz.loader;

class ParticipantPageContextManagerFactory implements ContextManagerFactory {

    /**
     * Fixed at construction, so every manager this factory makes uses the same kind of context
     * factory.
     */
    private final boolean useSingleInstanceContextFactory;

    ParticipantPageContextManagerFactory(boolean useSingleInstanceContextFactory) {
        this.useSingleInstanceContextFactory = useSingleInstanceContextFactory;
    }

    @Override
    public ContextManager makeContextManager() {
        ContextManagerImpl.ContextImplFactory<ParticipantPageContext.ContextHolder> factory;
        if (useSingleInstanceContextFactory) {
            factory = new AbstractSingleInstanceContextImpFactory<ParticipantPageContext.ContextHolder>() {
                @Override
                public ContextManagerImpl.ContextImpl<ParticipantPageContext.ContextHolder> makeNewContextImpl(ParticipantPageContext.ContextHolder contextHolder, DataController.DataSetup dataSetup) {
                    return new ParticipantPageContext(contextHolder);
                }
            };
        } else {
            factory = new AbstractContextImplFactory<ParticipantPageContext.ContextHolder>() {
                @Override
                public ContextManagerImpl.ContextImpl<ParticipantPageContext.ContextHolder> makeNewContextImpl(ParticipantPageContext.ContextHolder contextHolder, DataController.DataSetup dataSetup) {
                    return new ParticipantPageContext(contextHolder);
                }
            };
        }

        // The manager is keyed on ParticipantPageContext.ContextHolder, so it serves only holders
        // of that type.
        return new ContextManagerImpl<ParticipantPageContext.ContextHolder>(
                ParticipantPageContext.ContextHolder.class,
                factory
        );
    }
}
