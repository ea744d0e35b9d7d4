/*
 * Resolves action bar titles by country: the event list title is the tournament id passed in, and
 * the stage list title is the country name the data provider returns for the template id.
 */
package eu.ralravik.javalib.mvp.league.stage.model;

public class AcitonBarTitleResolverCountryName implements ActionBarTitleResolver {

    @Override
    public String getEventListTitle(String tournamentTemplateId, String tournamentId) {
        return tournamentId;
    }

    @Override
    public String getStageListTitle(LeagueStageListDataProvider dataProvider, String tournamentTemplateId) {
        return dataProvider.getCountryName(tournamentTemplateId);
    }

}
