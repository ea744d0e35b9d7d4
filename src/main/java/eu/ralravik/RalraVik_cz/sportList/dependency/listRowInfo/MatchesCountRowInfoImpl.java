/*
 * Fills row info with event and live-event counts for the given sport, either summed over all
 * templates or read from one tournament; the live-stage flag is always false.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.listRowInfo;

import eu.ralravik.RalraVik_cz.data.ListRowInfoModel;
import eu.ralravik.RalraVik_cz.data.ListRowInfoModelImpl;
import eu.ralravik.RalraVik_cz.data.TournamentTemplateEntity;

import java.util.List;

public class MatchesCountRowInfoImpl implements ListRowInfoFactory {

    @Override
    public ListRowInfoModel makeAllMatchesRowInfoModel(int sportId, List<TournamentTemplateEntity> releventTemplates) {

        int allLiveEvents = 0;
        int allEventsCount = 0;

        // Both totals start at zero, so an empty list yields 0 and 0; for example, templates with
        // 5 events (2 live) and 3 events (1 live) give 8 events and 3 live.
        for (TournamentTemplateEntity tournamentTemplate : releventTemplates) {

            allLiveEvents += tournamentTemplate.getLiveEventsCount(sportId);

            allEventsCount += tournamentTemplate.getEventsCount(sportId);

        }

        return new ListRowInfoModelImpl(allEventsCount, allLiveEvents, false);

    }

    @Override
    public ListRowInfoModel makeLeagueMatchesRowInfoModel(int sportId, TournamentTemplateEntity tournament) {
        final int liveEventsCount = tournament.getLiveEventsCount(sportId);
        final int eventsCount = tournament.getEventsCount(sportId);

        return new ListRowInfoModelImpl(eventsCount, liveEventsCount, false);
    }
}
