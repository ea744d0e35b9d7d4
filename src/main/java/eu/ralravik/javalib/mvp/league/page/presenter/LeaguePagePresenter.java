/*
 * Copies a league's country id, league name and country name from LeaguePageModel into a
 * LeagueHeaderView on each onLoad; onSave does nothing and the state is never read.
 */
package eu.ralravik.javalib.mvp.league.page.presenter;

import eu.ralravik.javalib.dependency.State;
import eu.ralravik.javalib.mvp.Presenter;
import eu.ralravik.javalib.mvp.league.page.model.LeaguePageModel;
import eu.ralravik.javalib.mvp.league.page.view.LeagueHeaderView;

public class LeaguePagePresenter<S> implements Presenter<S> {

    private final LeaguePageModel model;
    private final LeagueHeaderView headerView;

    public LeaguePagePresenter(LeaguePageModel model, LeagueHeaderView headerView) {
        this.model = model;
        this.headerView = headerView;
    }

    @Override
    public void onLoad(State<S> state) {
        // The model is read again on every call, so a repeated onLoad pushes its current values.
        headerView.setCountryId(model.countryId());
        headerView.setLeagueName(model.leagueName());
        headerView.setCountryName(model.countryName());
    }

    @Override
    public void onSave(State<S> state) {
        // TODO probably not saving anything
    }
}
