/*
 * Sorts holders by kind into a fixed, ordered list of types, and each type builds and caches one
 * ContextManager from its factory when it is first needed. Static calls send a holder to the first
 * type whose manager accepts it and pass setup changes to the managers already built. Clear drops
 * every manager, so the next lookup builds a fresh one. The last setup outlives clears and is
 * given to each new manager right after creation, so a manager built later still starts from the
 * current setup.
 */
package eu.ralravik.RalraVik_cz.loader;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.loader.league.LeagueListContextManagerFactory;

import java.util.ArrayList;
import java.util.List;

class ContextType {

    private final ContextManagerFactory contextManagerFactory;
    /**
     * Null until first needed, and null again after clear.
     */
    private ContextManager contextManager;

    ContextType(ContextManagerFactory contextManagerFactory) {
        this.contextManagerFactory = contextManagerFactory;
    }

    /**
     * Clears each manager that was built and nulls it; lastDataSetup is kept, so rebuilt managers
     * still receive it.
     */
    static void clear() {
        for (ContextType contextType : contextTypes) {
            if (contextType.contextManager != null) {
                contextType.contextManager.clear();
                contextType.contextManager = null;
            }
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static <T extends ContextHolder> ContextManager<T> resolveContext(T contextHolder) {
        // Types are tried in list order and the first match wins, so list order decides ownership.
        // getContextManager builds the manager of every type it tries, so one lookup can create
        // managers for several earlier types. Throws IllegalArgumentException when no type accepts
        // the holder.
        for (ContextType contextType : contextTypes) if (contextType.getContextManager().resolveHolder(contextHolder)) return contextType.contextManager;
        throw new IllegalArgumentException("ContextHolder not resolved!");
    }

    private static DataController.DataSetup lastDataSetup;

    public static DataController.DataSetup getLastDataSetup() {
        return lastDataSetup;
    }

    public static void notifyAppSetupChange(DataController.DataSetup lastDataSetup) {
        for (ContextType contextType : contextTypes) {
            if (contextType.contextManager != null) {
                // Only managers already built are notified here; storing the setup afterwards lets
                // managers built later receive it in getContextManager.
                contextType.contextManager.notifyAppSetupChange(lastDataSetup);
            }
        }
        ContextType.lastDataSetup = lastDataSetup;
    }

    final ContextManager getContextManager() {
        if (this.contextManager == null) {
            // A new manager gets the stored setup at once, which may still be null if no setup
            // change has happened yet.
            this.contextManager = contextManagerFactory.makeContextManager();
            contextManager.notifyAppSetupChange(lastDataSetup);
        }
        return this.contextManager;

    }

    /**
     * List mapping ContextHolder implementation to loaders
     */
    private static final List<ContextType> contextTypes = new ArrayList<ContextType>() {{

        // One sort listener factory is shared by all four list factories.
        final EventSortListenerFactoryImpl sortListenerFactory = new EventSortListenerFactoryImpl();
        // The low memory flag is true when Common.maxMemory() is below this limit; it is passed to
        // most factories and decides how the list factories are grouped.
        final boolean lowMemory = Common.maxMemory() < 102400;

        final EventListContextManagerFactory eventFactory = new EventListContextManagerFactory(sortListenerFactory, lowMemory);
        final LeagueListContextManagerFactory leagueFactory = new LeagueListContextManagerFactory(sortListenerFactory, lowMemory);
        final LiveEventListContextManagerFactory liveEventFactory = new LiveEventListContextManagerFactory(sortListenerFactory, lowMemory);
        final MyGamesContextManagerFactory myGamesFactory = new MyGamesContextManagerFactory(sortListenerFactory);

        if (lowMemory) {
            // In low memory, one parent factory wraps the four list factories as a single type
            // instead of four separate types.
            add(new ContextType(new ParentContextManagerFactory(leagueFactory, eventFactory, liveEventFactory, myGamesFactory)));
        } else {
            add(new ContextType(leagueFactory));
            add(new ContextType(eventFactory));
            add(new ContextType(liveEventFactory));
            add(new ContextType(myGamesFactory));
        }

        add(new ContextType(new EventDetailContextManagerFactory(lowMemory)));

        add(new ContextType(new StandingsListContextManagerFactory(lowMemory)));

        add(new ContextType(new LeaguePageContextManagerFactory(lowMemory)));

        add(new ContextType(new SportListContextManagerFactory()));

        add(new ContextType(new SearchContextManagerFactory()));

        add(new ContextType(new ParticipantPageContextManagerFactory(lowMemory)));

        add(new ContextType(new FeatureContextManagerFactory()));
    }};

}
