/*
 * Turns an EventEntity into league header data for an event detail screen. It fills one
 * LeagueViewModelImpl that it owns and returns that same instance from every transform call, so a
 * caller must finish with the result before the next call.
 */
package eu.ralravik.RalraVik_cz.view.league;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

/**
 * Transformer used from EventEntity object.
 */
public class EventDetailLeagueViewModelTransformer implements ModelTransformer<EventEntity, LeagueViewModel> {

    private final LeagueViewModelImpl model = new LeagueViewModelImpl();

    @Override
    public void recycle() {
        model.recycle();
    }

    @Override
    public LeagueViewModel transform(EventEntity eventEntity) {
        // init model fields
        model.setIgnorePopular(true);
        model.setRoundName(eventEntity.getRoundName());

        LeagueEntity league = eventEntity.getLeague();
        model.setCountryId(league.getCountryId());
        model.setCountryName(league.getCountryName());
        model.setIsTopLeague(league.isTopLeague());
        model.setLeagueShortName(league.getShortName());
        model.setLeagueName(league.getLeagueName());

        return model;
    }
}
