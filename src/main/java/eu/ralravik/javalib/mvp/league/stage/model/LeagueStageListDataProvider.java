/*
 * Looks up names by tournament template id and builds a stage list provider of type DP from that
 * id and a convert view manager.
 */
package eu.ralravik.javalib.mvp.league.stage.model;

public interface LeagueStageListDataProvider<DP, CVM> {

    String getTournamentTemplateName(String tournamentTemplateId);
    String getCountryName(String tournamentTemplateId);
    DP getStageListDataProvider(String tournamentTemplateId, CVM convertViewManager);
}
