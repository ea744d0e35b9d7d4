/*
 * Builds a context manager for league list holders, where each context is a LeagueListContext
 * sharing the factory's sort listener factory. The constructor flag chooses which base context
 * factory class is used: the single instance one or the plain one. Both anonymous factories create
 * the context the same way and ignore the data setup, so the flag changes only the base class
 * behaviour.
 */
package eu.ralravik.RalraVik_cz.loader.league;

import eu.ralravik.RalraVik_cz.loader.AbstractContextImplFactory;
import eu.ralravik.RalraVik_cz.loader.AbstractSingleInstanceContextImpFactory;
import eu.ralravik.RalraVik_cz.loader.ContextManager;
import eu.ralravik.RalraVik_cz.loader.ContextManagerFactory;
import eu.ralravik.RalraVik_cz.loader.ContextManagerImpl;
import eu.ralravik.RalraVik_cz.loader.DataController;
import eu.ralravik.RalraVik_cz.loader.EventSortListenerFactory;

public class LeagueListContextManagerFactory implements ContextManagerFactory {

    private final EventSortListenerFactory eventSortListenerFactory;
    private final boolean useSingleInstanceContextFactory;

    public LeagueListContextManagerFactory(EventSortListenerFactory eventSortListenerFactory, boolean useSingleInstanceContextFactory) {
        this.eventSortListenerFactory = eventSortListenerFactory;
        this.useSingleInstanceContextFactory = useSingleInstanceContextFactory;
    }

    @Override
    public ContextManager makeContextManager() {

        // Each call to makeContextManager builds a new factory instance. The choice is fixed by
        // the flag given at construction.
        ContextManagerImpl.ContextImplFactory<LeagueListContext.ContextHolder>
                factory = useSingleInstanceContextFactory
                ? new AbstractSingleInstanceContextImpFactory<LeagueListContext.ContextHolder>() {
            @Override
            public ContextManagerImpl.ContextImpl<LeagueListContext.ContextHolder> makeNewContextImpl(
                    LeagueListContext.ContextHolder cOntextHolder,
                    DataController.DataSetup dataSetup) {
                return new LeagueListContext(cOntextHolder, eventSortListenerFactory);
            }
        } : new AbstractContextImplFactory<LeagueListContext.ContextHolder>() {
            @Override
            public ContextManagerImpl.ContextImpl<LeagueListContext.ContextHolder> makeNewContextImpl(
                    LeagueListContext.ContextHolder cOntextHolder,
                    DataController.DataSetup dataSetup) {
            return new LeagueListContext(cOntextHolder, eventSortListenerFactory);
            }
        };
        // The manager is tied to the LeagueListContext holder class, so it handles holders of that
        // type.
        return new ContextManagerImpl<>(LeagueListContext.ContextHolder.class, factory);
    }
}
