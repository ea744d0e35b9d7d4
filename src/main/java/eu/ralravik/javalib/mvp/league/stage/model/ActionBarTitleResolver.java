package eu.ralravik.javalib.mvp.league.stage.model;

/**
 * Chooses the action bar titles of the stage list and the event list.
 */
public interface ActionBarTitleResolver {

    /**
     * These are shared instances held in interface constants, so they must keep no per-call state.
     */
    ActionBarTitleResolver COUNTRY_NAME = new AcitonBarTitleResolverCountryName();

    ActionBarTitleResolver TOURNAMENT_TEMPLATE_NAME = new ActionBarTitleResolverTemplateName();

    String getEventListTitle(String tournamentTemplateId, String tournamentId);

    String getStageListTitle(LeagueStageListDataProvider dataProvider, String tournamentTemplateId);
}
