/*
 * Read-only data for one league header row, read by LeagueHeaderViewFiller and supplied by both
 * transformers through LeagueViewModelImpl.
 */
package eu.ralravik.RalraVik_cz.view.league;

public interface LeagueViewModel {
    int countryId();

    String countryName();

    String getStageTimeFormat();

    boolean ignorePopular();

    boolean isTopLeague();

    boolean isUseShortName();

    boolean isUseStageTime();

    String leagueName();

    String leagueShortName();

    String roundName();

    long stageTime();

    boolean useBackgroundWithoutTopBorder();
}
