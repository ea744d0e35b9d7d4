/*
 * Chooses which loader supplies the event list for a league screen, given context, sport, day and
 * an odds flag.
 */
package eu.ralravik.RalraVik_cz.loader.league;

import android.content.Context;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;

public interface LeagueListLoaderFactory {

    AbstractLoader<AbstractLoader.ResponseHolder<EventListEntity>> make(Context context, int sportId, int day, boolean hasOdds);
}
