/*
 * Shows the stages of one league for a given sport and day, built on MVPFragment. The arguments
 * from makeArguments are read in onLoad and written back in onSave. onCreateView builds the
 * convert view manager and the list view. onCreatePresenterLoader builds the navigator, the title
 * resolver and the presenter factory, then asks the sport's loader factory for a loader. Every
 * sport lookup uses the sportId field and the list uses the leagueId field, so both depend on
 * onLoad having filled those fields from the bundle.
 */
package eu.ralravik.RalraVik_cz.mvp.league.stage.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.LsFragment;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.mvp.league.stage.presenter.LeagueStagesFragmentPresenterFactory;
import eu.ralravik.RalraVik_cz.mvp.view.ActivityFragmentNavigatorManager;
import eu.ralravik.RalraVik_cz.mvp.view.FragmentNavigatorManager;
import eu.ralravik.RalraVik_cz.mvp.view.MVPFragment;
import eu.ralravik.RalraVik_cz.mvp.view.StickyListFragmentViewViewImpl;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageModel;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;
import eu.ralravik.javalib.mvp.Presenter;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;
import eu.ralravik.javalib.mvp.fragment.view.FragmentView;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarModelImpl;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarPresenterFactory;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarTitleResolver;
import eu.ralravik.javalib.mvp.league.stage.presenter.ActionBarPresenter;
import eu.ralravik.javalib.utils.HashCodeBuilder;

public final class LeagueStagesFragment
        extends MVPFragment<FragmentView<Bundle, EventListAdapter.DataProvider>,
        LeagueStagesFragmentPresenterFactory<Bundle>> {

    private static final String ARG_SPORT_ID = "ARG_SPORT_ID";
    private static final String ARG_DAY = "ARG_DAY";
    private static final String ARG_LEAGUE_ID = "ARG_LEAGUE_ID";
    private static final String ARG_TEMPLATE_ID = "ARG_TEMPLATE_ID";
    /**
     * makeTag appends the league id to this prefix, so each league gets its own fragment tag.
     */
    private static final String TAG = "tag_league_stages_fragment_";

    /**
     * Tied to this fragment's activity through onAttach and onDetach; onCreatePresenterLoader
     * takes its navigator for the stages navigator.
     */
    private final FragmentNavigatorManager navigatorManager = new ActivityFragmentNavigatorManager(this);

    private StickyListFragmentViewViewImpl<EventListAdapter, EventListAdapter.DataProvider> leagueStagesView;
    private ConvertViewManager<RaceStageModel> convertViewManager;

    /**
     * make reads day and sportId at call time, not at field creation. The string it receives
     * becomes the title in the action bar model.
     */
    private ActionBarPresenterFactory actionBarPresenterFactory = new ActionBarPresenterFactory<Bundle, String>() {
        @Override
        public Presenter<Bundle> make(String model) {
            String actionBarCal = Common.getActionBarCalendar(day);

            ActionBarModelImpl actionBarModel = new ActionBarModelImpl(
                    R.drawable.layout_back_icon,
                    Sports.getById(sportId),
                    actionBarCal,
                    model

            );
            return new ActionBarPresenter<>(actionBarModel, LeagueStagesFragment.this.getActionBarFiller());
        }
    };

    private int day;
    private int sportId;
    private String leagueId;
    private String templateId;

    /**
     * The bottom margin is stored in the bundle through LsFragment rather than under a key of this
     * class, and is read back by getFragmentViewMarginBottom.
     */
    public static Bundle makeArguments(int sportId, int day, String leagueId, String templateId, int fragmentViewMarginBottom) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SPORT_ID, sportId);
        bundle.putInt(ARG_DAY, day);
        bundle.putString(ARG_LEAGUE_ID, leagueId);
        bundle.putString(ARG_TEMPLATE_ID, templateId);
        LsFragment.setFragmentViewMarginBottom(bundle, fragmentViewMarginBottom);
        return bundle;
    }

    public static String makeTag(String leagueId) {
        return TAG + leagueId;
    }

    @Override
    public boolean compareTo(Bundle arguments) {
        // Only the league id decides whether the arguments match this fragment; sport, day and
        // template id are not compared.
        String newLeagueId = arguments.getString(ARG_LEAGUE_ID);
        return leagueId.equals(newLeagueId);
    }

    @Override
    protected FragmentListViewProxy getFragmentListViewProxy() {
        // Null until onCreateView has built the view.
        return leagueStagesView != null ? leagueStagesView.getListViewProxy() : null;
    }

    @Override
    protected int getPresenterLoaderId() {
        // The loader id mixes the loader type, sport, day and league id. The template id is not
        // part of it, so arguments differing only in template give the same id.
        return HashCodeBuilder.getBuilder()
                .addValue(AbstractLoader.LoaderType.EVENT_LIST_MATCHES.getId())
                .addValue(sportId)
                .addValue(day)
                .addValue(leagueId)
                .toHashCode();
    }

    @Override
    protected StickyListFragmentViewViewImpl getPresenterView() {
        return leagueStagesView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        navigatorManager.onAttach(activity);
    }

    @Override
    protected Loader<AbstractLoader.ResponseHolder<LeagueStagesFragmentPresenterFactory<Bundle>>>
        onCreatePresenterLoader() {
        // Captures sport, day, template id, bottom margin and the activity's navigator at the
        // moment the loader is created.
        LeagueStagesNavigator detailFragmentNavigator = new LeagueStagesNavigator(sportId, day, templateId, getFragmentViewMarginBottom(), navigatorManager.getNavigator());
        final ActionBarTitleResolver resolver = Dependency.getForConfig(DependencyConfig.forSport(Sports.getById(sportId))).getStageListActionBarTitleResolver();

        LeagueStagesFragmentPresenterFactory presenterFactory = new LeagueStagesFragmentPresenterFactory(leagueId,
                detailFragmentNavigator, actionBarPresenterFactory, convertViewManager, resolver);

        // The sport's dependency config picks the loader factory. The odds-in-list setting is read
        // here, once per loader creation.
        return Dependency.getForConfig(DependencyConfig.forSport(Sports.getById(sportId)))
                .getLoaderFactoryResolver().getLeagueStageLoaderFactory()
                .make(getActivity(), sportId, day, presenterFactory,
                        Settings.getBool(Settings.Keys.ODDS_IN_LIST));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter factory built in onCreatePresenterLoader receives whatever this field
        // holds at that moment.
        convertViewManager = Dependency.getForConfig(DependencyConfig
                .forSport(Sports.getById(sportId))).convertViewManagerResolver().forEventListLeagueStage();
        View layout = inflater.inflate(R.layout.fragment_league_stages_layout, container, false);
        // A new EventListAdapterFactory per view. It creates the adapter on first data and reuses
        // it afterwards.
        leagueStagesView = new StickyListFragmentViewViewImpl<>(layout, new EventListAdapterFactory());
        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        navigatorManager.onDetach();
    }

    @Override
    public void onLoad(Bundle bundle) {
        boolean hasSportId = bundle.containsKey(ARG_SPORT_ID);
        boolean hasDay = bundle.containsKey(ARG_DAY);
        boolean hasTournamentTemplate = bundle.containsKey(ARG_LEAGUE_ID);
        boolean hasTemplateId = bundle.containsKey(ARG_TEMPLATE_ID);

        // All four keys are required. Missing any one of them throws, and the message shows which
        // flags were false.
        if (!hasSportId || !hasDay || !hasTournamentTemplate || !hasTemplateId) {
            throw new IllegalStateException("LeagueStagesFragment started with insufficient arguments! "
                    + "hasSportId("+hasSportId+"), hasDay("+hasDay+"), hasTournamentTemplate("+hasTournamentTemplate+") hasTemplateId(" + hasTemplateId + ")");
        }
        day = bundle.getInt(ARG_DAY);
        sportId = bundle.getInt(ARG_SPORT_ID);
        leagueId = bundle.getString(ARG_LEAGUE_ID);
        templateId = bundle.getString(ARG_TEMPLATE_ID);
    }

    @Override
    protected void onSave(Bundle bundle) {
        // Writes the same four keys onLoad checks, so a saved bundle passes that check when it is
        // loaded again. The bottom margin is not written here.
        bundle.putInt(ARG_DAY, day);
        bundle.putInt(ARG_SPORT_ID, sportId);
        bundle.putString(ARG_LEAGUE_ID, leagueId);
        bundle.putString(ARG_TEMPLATE_ID, templateId);
    }

    @Override
    protected boolean presenterForceLoadDataOnStart() {
        // Always forces the presenter to load data on start.
        return true;
    }

}
