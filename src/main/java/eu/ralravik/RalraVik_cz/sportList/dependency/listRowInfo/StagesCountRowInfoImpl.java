/*
 * Puts league counts into the first count slot of row info, summed over templates or taken from
 * one tournament; the second count is always zero and the flag false.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.listRowInfo;

import eu.ralravik.RalraVik_cz.data.ListRowInfoModel;
import eu.ralravik.RalraVik_cz.data.ListRowInfoModelImpl;
import eu.ralravik.RalraVik_cz.data.TournamentTemplateEntity;

import java.util.List;

public class StagesCountRowInfoImpl implements ListRowInfoFactory {
    @Override
    public ListRowInfoModel makeAllMatchesRowInfoModel(int sportId, List<TournamentTemplateEntity> releventTemplates) {

        int allLeaguesCount = 0;

        // sportId is not consulted here; an empty list gives 0, and templates with 2 and 4 leagues
        // give 6.
        for (TournamentTemplateEntity tournamentTemplate : releventTemplates) {

            allLeaguesCount += tournamentTemplate.leaguesCount();

        }

        return new ListRowInfoModelImpl(allLeaguesCount, 0, false);

    }

    @Override
    public ListRowInfoModel makeLeagueMatchesRowInfoModel(int sportId, TournamentTemplateEntity tournament) {
        return new ListRowInfoModelImpl(tournament.leaguesCount(), 0, false);
    }
}
