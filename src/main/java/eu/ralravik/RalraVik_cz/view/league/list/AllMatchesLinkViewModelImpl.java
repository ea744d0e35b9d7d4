/*
 * Supplies the sport and event counts for an all-matches link row. The constructor builds one
 * ListRowInfoModel from the sport's dependency configuration, the country id and the tournament
 * templates, and both counts are read from it on each call.
 */
package eu.ralravik.RalraVik_cz.view.league.list;

import eu.ralravik.RalraVik_cz.data.ListRowInfoModel;
import eu.ralravik.RalraVik_cz.data.TournamentTemplateEntity;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;

import java.util.List;

public class AllMatchesLinkViewModelImpl implements AllMatchesLinkViewModel {

    private Sport sport;

    private final ListRowInfoModel listRowInfoModel;

    public AllMatchesLinkViewModelImpl(Sport sport, int countryId, List<TournamentTemplateEntity> tournamentTemplateEntities) {
        this.sport = sport;
        // The row info model is fixed here, so showing another sport or country needs a new
        // instance.
        listRowInfoModel = Dependency.getForConfig(
                DependencyConfig.forSport(sport)
        ).listRowInfoFactory().makeAllMatchesRowInfoModel(countryId, tournamentTemplateEntities);
    }

    @Override
    public int getEventsCount() {
        return listRowInfoModel.getEventsCount();
    }

    @Override
    public int getLiveEventsCount() {
        return listRowInfoModel.getLiveEventsCount();
    }

    @Override
    public Sport getSport() {
        return sport;
    }


}
