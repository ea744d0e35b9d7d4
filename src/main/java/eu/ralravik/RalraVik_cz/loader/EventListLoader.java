/*
 * Loader that delivers an EventListEntity response for one event-list tab. It stores its query
 * parameters, and when the base loader asks for a context holder it picks a holder variant from
 * EventListContextHolderFactory according to the tab. Which stored fields matter depends on that
 * tab.
 */
package eu.ralravik.RalraVik_cz.loader;

import android.content.Context;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.utils.TabTypes;

public class EventListLoader extends AbstractLoader<AbstractLoader.ResponseHolder<EventListEntity>> {

    private final int sportId;
    private final int day;
    private final TabTypes tab;
    private final boolean loadMyGames;
    private final boolean loadMyteams;
    private final boolean hasOdds;
    private final String templateId;

    public EventListLoader(final Context context, int sportId, int day, TabTypes tab, boolean hasOdds) {
        // Delegates with loadMyGames and loadMyteams both false and templateId null. With tab
        // MYGAMES, both false flags are passed on to makeMyGamesContextHolder.
        this(context, sportId, day, tab, false, false, hasOdds, null);
    }

    /**
     * @param templateId only for MATCHES tab
     */
    public EventListLoader(final Context context, int sportId, int day, TabTypes tab, boolean loadMyGames, boolean loadMyteams, boolean hasOdds, String templateId) {
        super(context);
        this.sportId = sportId;
        this.day = day;
        this.tab = tab;
        this.loadMyGames = loadMyGames;
        this.loadMyteams = loadMyteams;
        this.hasOdds = hasOdds;
        this.templateId = templateId;
    }

    @Override
    protected ContextHolder createContextHOlder() {
        final ContextHolder result;
        // Each tab reads a different subset of the fields: only MATCHES uses day and templateId,
        // LIVE_MATCHES uses just sportId and hasOdds, and MYGAMES ignores sportId and day. Any
        // other TabTypes value throws IllegalStateException here, and a null tab throws
        // NullPointerException from the switch.
        switch (tab) {
            case MATCHES:
                result = EventListContextHolderFactory.makeMatchesContextHolder(this, sportId, day, hasOdds, templateId);
                break;
            case LIVE_MATCHES:
                result = EventListContextHolderFactory.makeLiveMatchesContextHolder(this, sportId, hasOdds);
                break;
            case MYGAMES:
                result = EventListContextHolderFactory.makeMyGamesContextHolder(this, loadMyGames, loadMyteams, hasOdds);
                break;
            default:
                throw new IllegalStateException("Cannot create observer for given tab: '" + tab + "'");
        }
        return result;
    }
}
