/*
 * Fills row info only with the live-stage flag: both counts are always zero, and only the
 * single-tournament row reports whether a stage is live.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.listRowInfo;

import eu.ralravik.RalraVik_cz.data.ListRowInfoModel;
import eu.ralravik.RalraVik_cz.data.ListRowInfoModelImpl;
import eu.ralravik.RalraVik_cz.data.TournamentTemplateEntity;

import java.util.List;

public class StageStatusRowInfoImpl implements ListRowInfoFactory {

    @Override
    public ListRowInfoModel makeAllMatchesRowInfoModel(int sportId, List<TournamentTemplateEntity> releventTemplates) {

        // Both arguments are ignored, so the all-matches row never shows counts or a live flag.
        return new ListRowInfoModelImpl(0, 0, false);

    }

    @Override
    public ListRowInfoModel makeLeagueMatchesRowInfoModel(int sportId, TournamentTemplateEntity tournament) {
        return new ListRowInfoModelImpl(0, 0, tournament.hasLiveStage());
    }
}
