/*
 * Builds presenters for the country standings list, all of them sharing one CountryListModelImpl
 * that is created with the factory. setData pushes loaded standings into that shared model. get
 * reuses the earlier presenter only when the view instance is unchanged, and otherwise wires a new
 * one to the same model, navigator and action-bar factory.
 */
package eu.ralravik.RalraVik_cz.mvp.standing.country.presenter;

import eu.ralravik.RalraVik_cz.data.standings.StandingListEntity;
import eu.ralravik.RalraVik_cz.mvp.view.FragmentPresenterFactory;
import eu.ralravik.javalib.mvp.fragment.presenter.FragmentPresenter;
import eu.ralravik.javalib.mvp.fragment.presenter.FragmentPresenterImpl;
import eu.ralravik.javalib.mvp.fragment.view.FragmentView;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarPresenterFactory;
import eu.ralravik.javalib.mvp.standings.country.model.CountryListModelImpl;
import eu.ralravik.javalib.navigation.Navigator;

public final class CountryListFragmentPresenterFactory<S> implements FragmentPresenterFactory<FragmentView<S,StandingListEntity>, S> {

    private final ActionBarPresenterFactory<S, Void> actionBarModel;
    /**
     * Created once for each factory and given to every presenter from get, so data set through
     * setData reaches all of them.
     */
    private final CountryListModelImpl<StandingListEntity> model;
    private final Navigator navigator;

    public CountryListFragmentPresenterFactory(Navigator navigator,
                                               ActionBarPresenterFactory<S,Void> actionBarModel) {
        this.actionBarModel = actionBarModel;
        this.model = new CountryListModelImpl<>();
        this.navigator = navigator;
    }

    @Override
    public FragmentPresenter<S> get(
            FragmentView<S,StandingListEntity> oldView,
            FragmentView<S,StandingListEntity> view,
            FragmentPresenter<S> presenter
    ) {
        // This compares references: a new view instance, or no earlier presenter, produces a new
        // presenter built on the same model.
        if (oldView == view && presenter != null) {
            return presenter;
        }
        return new FragmentPresenterImpl<>(this.model, view, navigator, actionBarModel);
    }

    public void setData(StandingListEntity data) {
        model.setData(data);
    }
}
