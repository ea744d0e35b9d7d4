/*
 * Answers league list requests with an EventListLoader for the matches tab. The league screen then
 * gets its list from that loader for the same sport and day, with the odds flag passed through.
 */
package eu.ralravik.RalraVik_cz.loader.league;

import android.content.Context;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.EventListLoader;
import eu.ralravik.RalraVik_cz.utils.TabTypes;

public class LeagueWithEventsLoaderFactory implements LeagueListLoaderFactory {
    @Override
    public AbstractLoader<AbstractLoader.ResponseHolder<EventListEntity>> make(
            Context context,
            int sportId,
            int day,
            boolean hasOdds) {
        return new EventListLoader(context, sportId, day, TabTypes.MATCHES, hasOdds);
    }
}
