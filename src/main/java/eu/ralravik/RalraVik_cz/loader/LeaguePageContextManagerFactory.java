/*
 * Builds a ContextManagerImpl for LeaguePageContext.ContextHolder whose factory creates a
 * LeaguePageContext from each holder. The constructor flag only selects whether the anonymous
 * factory extends AbstractSingleInstanceContextImpFactory or AbstractContextImplFactory. Both
 * versions ignore DataSetup and construct the context the same way.
 */
package eu.ralravik.RalraVik_cz.loader;

class LeaguePageContextManagerFactory implements ContextManagerFactory {

    private final boolean useSingleInstanceContextFactory;

    LeaguePageContextManagerFactory(boolean useSingleInstanceContextFactory) {
        this.useSingleInstanceContextFactory = useSingleInstanceContextFactory;
    }

    @Override
    public ContextManager makeContextManager() {
        final ContextManagerImpl.ContextImplFactory contextImplFactory;
        // Both branches must be kept in step when changing how LeaguePageContext is constructed.
        if (useSingleInstanceContextFactory) {
            contextImplFactory = new AbstractSingleInstanceContextImpFactory<LeaguePageContext.ContextHolder>() {
                @Override
                public ContextManagerImpl.ContextImpl<LeaguePageContext.ContextHolder> makeNewContextImpl(LeaguePageContext.ContextHolder contextHolder, DataController.DataSetup dataSetup) {
                    return new LeaguePageContext(contextHolder);
                }
            };
        } else {
            contextImplFactory = new AbstractContextImplFactory<LeaguePageContext.ContextHolder>() {
                @Override
                public ContextManagerImpl.ContextImpl<LeaguePageContext.ContextHolder> makeNewContextImpl(LeaguePageContext.ContextHolder contextHolder, DataController.DataSetup dataSetup) {
                    return new LeaguePageContext(contextHolder);
                }
            };
        }
        // The class token limits this manager to league page holders, such as those
        // LeaguePageLoader creates.
        return new ContextManagerImpl<LeaguePageContext.ContextHolder>(LeaguePageContext.ContextHolder.class, contextImplFactory);
    }
}
