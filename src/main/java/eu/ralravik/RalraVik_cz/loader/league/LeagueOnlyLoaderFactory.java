/*
 * Answers league list requests with a LeagueListLoader, whose context reads only the leagues feed
 * for the given sport and day.
 */
package eu.ralravik.RalraVik_cz.loader.league;

import android.content.Context;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;

public class LeagueOnlyLoaderFactory implements LeagueListLoaderFactory {
    @Override
    public AbstractLoader<AbstractLoader.ResponseHolder<EventListEntity>> make(Context context, int sportId, int day, boolean hasOdds) {
        return new LeagueListLoader(context, sportId, day);
    }
}
