/*
 * Resolves action bar titles by tournament template: the event list title is the template id
 * itself and the stage list title is the name the data provider looks up for that id.
 */
package eu.ralravik.javalib.mvp.league.stage.model;

public class ActionBarTitleResolverTemplateName implements ActionBarTitleResolver {
    @Override
    public String getEventListTitle(String tournamentTemplateId, String tournamentId) {
        return tournamentTemplateId;
    }

    @Override
    public String getStageListTitle(LeagueStageListDataProvider dataProvider, String tournamentTemplateId) {
        return dataProvider.getTournamentTemplateName(tournamentTemplateId);
    }
}
