/*
 * Builds the summary models shown on list rows, either for a group of tournament templates or for
 * one tournament. Three shared implementations without fields are exposed as constants: match
 * counts, league counts and live-stage status.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.listRowInfo;

import eu.ralravik.RalraVik_cz.data.ListRowInfoModel;
import eu.ralravik.RalraVik_cz.data.TournamentTemplateEntity;

import java.util.List;

public interface ListRowInfoFactory {

    ListRowInfoFactory MATCHES_COUNT_FACTORY = new MatchesCountRowInfoImpl();

    ListRowInfoFactory STAGES_COUNT_FACTORY = new StagesCountRowInfoImpl();

    ListRowInfoFactory STAGE_STATUS_FACTORY = new StageStatusRowInfoImpl();

    ListRowInfoModel makeAllMatchesRowInfoModel(int sportId, List<TournamentTemplateEntity> releventTemplates);

    ListRowInfoModel makeLeagueMatchesRowInfoModel(int sportId, TournamentTemplateEntity tournament);
}
