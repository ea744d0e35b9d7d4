package eu.ralravik.RalraVik_cz.view.event.list.league;

import eu.ralravik.RalraVik_cz.data.ListRowInfoModel;
import eu.ralravik.RalraVik_cz.data.TournamentTemplateEntity;

/**
 * Model of a league row of the league list.
 */
public interface LeagueListViewModel {
    int countryFlagResourceId();

    String countryName();

    String leagueName();

    ListRowInfoModel listRowInfoModel();

    TournamentTemplateEntity tournamentTemplateEntity();
}
