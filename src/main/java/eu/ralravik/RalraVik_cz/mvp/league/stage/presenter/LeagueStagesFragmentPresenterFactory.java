/*
 * Creates presenters for the league stages fragment around one LeagueStagesModelImpl built in the
 * constructor. Every presenter this factory returns shares that model, and setEventListEntity
 * pushes data into it. get reuses the previous presenter only when the view has not changed.
 */
package eu.ralravik.RalraVik_cz.mvp.league.stage.presenter;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.mvp.view.FragmentPresenterFactory;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageModel;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.javalib.mvp.fragment.presenter.FragmentPresenter;
import eu.ralravik.javalib.mvp.fragment.presenter.FragmentPresenterImpl;
import eu.ralravik.javalib.mvp.fragment.view.FragmentView;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarPresenterFactory;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarTitleResolver;
import eu.ralravik.javalib.mvp.league.stage.model.LeagueStagesModelImpl;
import eu.ralravik.javalib.navigation.Navigator;

public final class LeagueStagesFragmentPresenterFactory<S>
        implements FragmentPresenterFactory<FragmentView<S, EventListAdapter.DataProvider>, S> {

    private ActionBarPresenterFactory<S, String> actionBarFactory;
    private final LeagueStagesModelImpl<EventListAdapter.DataProvider, ConvertViewManager<RaceStageModel>> stagesModel;
    private final Navigator navigator;

    public LeagueStagesFragmentPresenterFactory(String leagueId,
                                                Navigator navigator,
                                                ActionBarPresenterFactory<S, String> actionBarFactory,
                                                ConvertViewManager<RaceStageModel> convertViewManager,
                                                ActionBarTitleResolver actionBarTitleResolver) {
        this.actionBarFactory = actionBarFactory;
        // Built once per factory from the league id, convert view manager and title resolver, so
        // every presenter returned by get works on this same instance.
        stagesModel = new LeagueStagesModelImpl<>(leagueId, convertViewManager, actionBarTitleResolver);
        this.navigator = navigator;
    }

    @Override
    public FragmentPresenter<S> get(FragmentView<S, EventListAdapter.DataProvider> oldView, FragmentView<S, EventListAdapter.DataProvider> newView, FragmentPresenter<S> oldPresenter) {
        // Compares by reference: the presenter is reused only for the same view instance and only
        // when one already exists. A different view, or a null old presenter, gets a new
        // FragmentPresenterImpl bound to newView, the shared model, the navigator and the action
        // bar factory.
        if(oldView == newView && oldPresenter != null) {
            return oldPresenter;
        }
        return new FragmentPresenterImpl<>(stagesModel, newView, navigator, actionBarFactory);
    }

    public void setEventListEntity(EventListEntity data){
        // Sets data on the shared model, which both existing presenters and later ones from get
        // work on.
        stagesModel.setData(data);
    }

}
