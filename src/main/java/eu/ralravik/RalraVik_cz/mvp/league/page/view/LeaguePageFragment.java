/*
 * Shows one league's page: a header with league and country, a tab menu with standings, results
 * and fixtures sections, and a list under it, all filled from one loader. onCreate checks the
 * arguments, derives the loader id and builds the loader callback and menu data provider.
 * onCreateView binds the views and wires a menu presenter to a menu model, which gets the data
 * provider on the first finished load. Switching section or asking for more rows restarts the
 * loader, and createLoader reads activeSection and pageBySection, so both must be updated before a
 * restart.
 */
package eu.ralravik.RalraVik_cz.mvp.league.page.view;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.LsFragment;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.SportActivity;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.League.page.LeaguePage;
import eu.ralravik.RalraVik_cz.dependency.AdvancedSaveState;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.LeaguePageLoader;
import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;
import eu.ralravik.RalraVik_cz.mvp.league.page.model.EventListEntityDataProvider;
import eu.ralravik.RalraVik_cz.mvp.league.page.model.StandingEntityDataProvider;
import eu.ralravik.RalraVik_cz.mvp.view.MenuViewImpl;
import eu.ralravik.RalraVik_cz.mvp.view.TabListContentView;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.FragmentScrollWrapperView;
import eu.ralravik.RalraVik_cz.view.RightPaneFragmentWithTabMenu;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.javalib.dependency.State;
import eu.ralravik.javalib.mvp.Presenter;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;
import eu.ralravik.javalib.mvp.league.page.model.ActionBarModelImpl;
import eu.ralravik.javalib.mvp.league.page.model.LeaguePageMenuDataProvider;
import eu.ralravik.javalib.mvp.league.page.model.LeaguePageModelImpl;
import eu.ralravik.javalib.mvp.league.page.model.MenuFactoryImpl;
import eu.ralravik.javalib.mvp.league.page.model.Section;
import eu.ralravik.javalib.mvp.league.page.presenter.ActionBarPresenter;
import eu.ralravik.javalib.mvp.league.page.presenter.LeaguePagePresenter;
import eu.ralravik.javalib.mvp.menu.model.MenuModelImpl;
import eu.ralravik.javalib.mvp.menu.model.MenuModelUpdater;
import eu.ralravik.javalib.mvp.menu.model.TabOpenPathTrackerImpl;
import eu.ralravik.javalib.mvp.menu.presenter.MenuPresenterImpl;
import eu.ralravik.javalib.mvp.menu.view.MenuComparatorImpl;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.TabFactory;
import eu.ralravik.javalib.tabMenu.tools.MenuOpenPathValidatorImpl;
import eu.ralravik.javalib.utils.HashCodeBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LeaguePageFragment extends LsFragment implements RightPaneFragmentWithTabMenu {
    private static final String TAG = "tag_league_page_fragment";

    /**
     * Keys for the arguments bundle and the saved instance state; ARG_ACTIVE_SECTION and
     * ARG_PRESENTER_STATE are only used in saved instance state.
     */
    private static final String ARG_SPORT_ID = "ARG_SPORT_ID";
    private static final String ARG_TEMPLATE_ID = "ARG_TEMPLATE_ID";
    private static final String ARG_LEAGUE_NAME = "ARG_LEAGUE_NAME";
    private static final String ARG_TOURNAMENT_ID = "ARG_TOURNAMENT_ID";
    private static final String ARG_TOURNAMENT_STAGE_ID = "ARG_TOURNAMENT_STAGE_ID";
    private static final String ARG_COUNTRY_NAME = "ARG_COUNTRY_NAME";
    private static final String ARG_COUNTRY_ID = "ARG_COUNTRY_ID";
    private static final String ARG_EVENT_ID = "ARG_EVENT_ID";
    private static final String ARG_TOURNAMENT_SEASON_ID = "ARG_TOURNAMENT_SEASON_ID";
    private static final String ARG_STANDING_INFO = "ARG_STANDING_INFO";
    private static final String ARG_ACTIVE_SECTION = "ARG_ACTIVE_SECTION";
    private static final String ARG_PRESENTER_STATE = "ARG_PRESENTER_STATE";

    /**
     * Gives the list adapter factory and the scroll wrapper the menu view's measured height; it
     * reads viewHolder at call time, so the value only makes sense once the views are bound and
     * measured.
     */
    private ListAdapterFactoryImpl.MenuHeightProvider menuHeightProvider = new ListAdapterFactoryImpl.MenuHeightProvider() {
        @Override
        public int getHeight() {
            return viewHolder.menuView.getMeasuredHeight();
        }
    };

    /**
     * Fields are filled by ButterKnife.bind in onCreateView; the fragment keeps one holder
     * instance and rebinds it on every view recreation.
     */
    static class ViewHolder {
        @Bind(R.id.menu_view)
        MenuViewImpl menuView;

        @Bind(R.id.content_view)
        TabListContentView tabsContentView;

        @Bind(R.id.league_header_view)
        LeagueHeaderView leagueHeaderView;

        @Bind(R.id.header_view)
        FragmentScrollWrapperView headerView;
    }

    /**
     * Info 1 titles the first tab as the standings table; any other value titles it as the draw.
     */
    private static String getStandingTabTitle(int info) {
        if (info == 1)
            return Translate.get("TRANS_PORTABLE_DETAIL_BOOKMARK_STANDINGS_TABLE");
        else
            return Translate.get("TRANS_PORTABLE_DETAIL_BOOKMARK_STANDINGS_DRAW");
    }

    /**
     * Created in onCreateView only when still null, so it survives view recreation; it gets
     * leaguePageMenuDataProvider on the first finished load.
     */
    private MenuModelUpdater<Tab, List<? extends ViewFiller.ViewFill>> menuModel;
    /**
     * Menu presenter, rebuilt in each onCreateView; its state is written out in onDestroyView and
     * onSaveInstanceState.
     */
    private Presenter<Bundle> presenter;
    private Presenter<Bundle> leagueActionBarPresenter;
    private String leagueName;
    private String templateId;
    private int sportId;
    private int countryId;
    private String countryName;
    private String eventId;
    private String tournamentId;
    private String tournamentStageId;
    /**
     * Section being shown; createLoader uses it to pick what to load and as the key into
     * pageBySection.
     */
    private Section activeSection;
    /**
     * State saved in onDestroyView; when the view is recreated in the same fragment instance, it
     * takes priority over the saved instance bundle.
     */
    private State<Bundle> presenterState;
    private int loaderId;
    private LoaderManagerProxy<AbstractLoader.ResponseHolder<LeaguePage>> loaderManagerProxy;
    private LeaguePageLoaderCallback<LeaguePage> loaderCallback;
    private LeaguePageMenuDataProvider<List<? extends ViewFiller.ViewFill>> leaguePageMenuDataProvider;
    private ViewHolder viewHolder = new ViewHolder();
    /**
     * Page number per section; a missing key means page 0, and each showMore raises it by one, for
     * example absent, then 1, then 2.
     */
    private Map<Section, Integer> pageBySection = new HashMap<>();

    /**
     * Builds the loader callback, the section listener, the menu data provider and then the proxy
     * that routes loader events to the callback. It reads loaderId and the argument fields, which
     * is why onCreate calls it last.
     */
    private void initLoader() {
        // One provider per section, reused across loads, so each load only swaps the entity inside
        // the provider.
        final StandingEntityDataProvider standingEntityDataProvider = new StandingEntityDataProvider();
        final EventListEntityDataProvider resultsEntityDataProvider = new EventListEntityDataProvider();
        final EventListEntityDataProvider fixturesEntityDataProvider = new EventListEntityDataProvider();

        Bundle args = getArguments();

        final int tournamentSeasonId = args.getInt(ARG_TOURNAMENT_SEASON_ID);
        // Only used for the first tab's title; tournamentSeasonId reaches the loader through this
        // closure instead of a field.
        final int info = args.getInt(ARG_STANDING_INFO);

        loaderCallback = new LeaguePageLoaderCallback<>(loaderId, new LeaguePageLoaderCallback.Callback<LeaguePage>() {
            // Hands the data provider to the menu model once, on the first finished load, instead
            // of on every load; menuModel must exist by then, which onCreateView ensures.
            private boolean providerSet;

            @Override
            public void showLoading() {
                LeaguePageFragment.this.showLoading();
            }

            @Override
            public void hideLoading() {
                LeaguePageFragment.this.hideLoading();
            }

            @Override
            public void showNetworkError() {
                LeaguePageFragment.this.showNetworkError();
            }

            @Override
            public void onLoadFinished(LeaguePage data) {

                if (!providerSet) {
                    providerSet = true;
                    menuModel.setData(leaguePageMenuDataProvider);
                }

                LeaguePageMenuDataProvider.SectionDataProvider sectionDataProvider = null;

                // Only the active section's provider gets new data; for example, with RESULTS the
                // results provider receives data.getResults(), and the standings and fixtures
                // providers keep what they had.
                switch (activeSection) {
                    case STANDINGS:
                        standingEntityDataProvider.setStandingEntity(data.getStanding());
                        sectionDataProvider = standingEntityDataProvider;
                        break;
                    case RESULTS:
                        resultsEntityDataProvider.setEventListEntity(data.getResults());
                        sectionDataProvider = resultsEntityDataProvider;
                        break;
                    case FIXTURES:
                        fixturesEntityDataProvider.setEventListEntity(data.getFixtures());
                        sectionDataProvider = fixturesEntityDataProvider;
                        break;
                }

                leaguePageMenuDataProvider.onLoadFinished(sectionDataProvider);
            }

            @Override
            public Loader<AbstractLoader.ResponseHolder<LeaguePage>> createLoader() {

                int page;
                // Uses the active section's page, or 0 if showMore has not run for it, so a
                // section switch loads that section's own page.
                if (pageBySection.containsKey(activeSection)) {
                    page = pageBySection.get(activeSection);
                } else {
                    page = 0;
                }

                return new LeaguePageLoader(getActivity(), tournamentId, tournamentStageId, activeSection, sportId, countryId, tournamentSeasonId, templateId, page);
            }

            @Override
            public void restartLoader(int loaderId) {
                getLoaderManager().restartLoader(loaderId, null, loaderManagerProxy);
            }
        }, getLoaderManager());

        // Runs when the menu data provider asks for a section. A different section clears the
        // cached entity and restarts the loader. The same section, or null, only replays the last
        // loaded data.
        final LeaguePageMenuDataProvider.SectionUpdateListener sectionUpdateListener = new LeaguePageMenuDataProvider.SectionUpdateListener<List<? extends ViewFiller.ViewFill>>() {
            @Override
            public void requestUpdate(Section section) {
                if (section != null) {

                    boolean requiresLoader = section != activeSection;
                    // Has to be set before restartLoader, because createLoader reads activeSection
                    // to choose the section to load.
                    activeSection = section;

                    if (requiresLoader) {
                        // Clearing first keeps sendLastData from replaying the previous section's
                        // data and keeps hasData false until the new load finishes.
                        loaderCallback.reset();
                        getLoaderManager().restartLoader(loaderId, null, loaderManagerProxy);
                    } else {
                        loaderCallback.sendLastData();
                    }
                } else {
                    loaderCallback.sendLastData();
                }
            }
        };

        // Tab titles come from Translate; the first title depends on the standing info argument.
        leaguePageMenuDataProvider = new LeaguePageMenuDataProvider<>(TabFactory.make(getStandingTabTitle(info)),
                TabFactory.make(Translate.get("TRANS_TOURNAMENT_PAGE_RESULTS")),
                TabFactory.make(Translate.get("TRANS_TOURNAMENT_PAGE_FIXTURES")),
                sectionUpdateListener,
                new MenuFactoryImpl());



        // Built last because it wraps the finished loaderCallback; every restartLoader call in
        // this class passes this proxy as the callbacks.
        loaderManagerProxy = new LoaderManagerProxy<>(loaderCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The views must be bound before initMenu and before the presenters below, since all of
        // them use viewHolder's fields.
        View v = inflater.inflate(R.layout.fragment_league_page_layout, container, false);
        ButterKnife.bind(viewHolder, v);
        initMenu();

        viewHolder.menuView.init(getActivity(), new MenuComparatorImpl());

        DrawMatchPointerListener drawMatchPointerListener = new DrawMatchPointerListener(viewHolder.tabsContentView);
        // The adapter factory gets the sport id, the live menu height and a listener tied to the
        // same content view.
        viewHolder.tabsContentView.setListAdapterFactory(new ListAdapterFactoryImpl(sportId, menuHeightProvider, drawMatchPointerListener));
        viewHolder.tabsContentView.setOnItemClickListener(new ContentViewOnItemClickListener(new ContentViewOnItemClickListener.ShowMoreListener() {
            @Override
            public void showMore() {
                // Raises the active section's page, for example from absent to 1, and restarts the
                // loader, which then builds a loader with the new page. The cached entity is not
                // cleared here.
                int page;

                if (pageBySection.containsKey(activeSection)) {
                    page = pageBySection.get(activeSection);
                } else {
                    page = 0;
                }

                pageBySection.put(activeSection, ++page);
                getLoaderManager().restartLoader(loaderId, null, loaderManagerProxy);
            }
        }));

        // Kept when only the view is recreated, so data set on the model earlier stays available
        // to the new presenter.
        if (menuModel == null) {
            menuModel = new MenuModelImpl<>();
        }

        MenuOpenPathValidatorImpl tabOpenPathValidator = new MenuOpenPathValidatorImpl();
        presenter = new MenuPresenterImpl<>(viewHolder.menuView, viewHolder.tabsContentView, menuModel, new TabOpenPathTrackerImpl(tabOpenPathValidator), tabOpenPathValidator);
        // Restores the menu state from presenterState, the saved bundle or an empty bundle;
        // getPresenterState chooses which.
        presenter.onLoad(getPresenterState(savedInstanceState));

        // load header
        new LeaguePagePresenter<>(new LeaguePageModelImpl(leagueName, countryId, countryName), viewHolder.leagueHeaderView).onLoad(null);

        return v;
    }

    /**
     * Gives the header wrapper the content list and a callback built on the menu height provider.
     */
    private void initMenu() {
        viewHolder.headerView.setFragment(new ScrollWrapperCallback(menuHeightProvider));
        viewHolder.headerView.setListView(viewHolder.tabsContentView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the loading state again on resume until a load has finished at least once; reset
        // and onRestartContext make hasData false again.
        if (!loaderCallback.hasData())
            showLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new state object on each view destruction; the next onCreateView passes it to the new
        // presenter.
        presenterState = new AdvancedSaveState(new Bundle());
        presenter.onSave(presenterState);
    }

    /**
     * Picks in order: the state saved in onDestroyView, then the bundle under ARG_PRESENTER_STATE
     * in savedInstanceState, then an empty bundle, so the presenter always gets a non-null
     * storage.
     */
    private State<Bundle> getPresenterState(Bundle savedInstanceState) {
        State<Bundle> rtrn;
        if (presenterState == null) {
            Bundle storage = null;
            if (savedInstanceState != null) {
                storage = savedInstanceState.getBundle(ARG_PRESENTER_STATE);
            }
            if (storage == null) {
                storage = new Bundle();
            }
            rtrn = new AdvancedSaveState(storage);
        } else {
            rtrn = presenterState;
        }

        return rtrn;
    }

    @Override
    protected FragmentListViewProxy getFragmentListViewProxy() {
        return null;
    }

    @Override
    protected void onSetActionBar() {

        SportActivity act = getBaseActivity();
        // Only when the activity grants this fragment the action bar does it set the share button
        // parent and load the action bar presenter.
        if (act.actionBarAccessPermitted(this)) {
            act.setShareButtonDetailViewParent((ViewGroup) getView());
            Presenter<Bundle> x = getActionBarPresenter();
            x.onLoad(null);
        }
    }

    @Override
    protected LoaderManagerProxy getLoaderManagerProxy() {
        return loaderManagerProxy;
    }

    /**
     * Builds the action bar presenter on first use and returns that same instance afterwards.
     */
    private Presenter getActionBarPresenter() {
        initActionBar();
        return leagueActionBarPresenter;
    }

    private void initActionBar() {
        if (leagueActionBarPresenter == null) {
            // Model built from the activity's two-pane flag, the back icon, the league name, the
            // sport looked up by sportId and the template id.
            ActionBarModelImpl model = new ActionBarModelImpl(getBaseActivity().isTwoPane(), R.drawable.layout_back_icon, leagueName, Sports.getById(sportId), templateId);
            leagueActionBarPresenter = new ActionBarPresenter<>(model, getActionBarFiller());
        }
    }

    /**
     * Creates the action bar presenter if needed, then calls its onSave with a null state.
     */
    @Override
    protected void cleanActionBar() {
        Presenter<Bundle> x = getActionBarPresenter();
        x.onSave(null);
    }

    /**
     * Two pages match when template, tournament and stage ids are all equal; sport, country and
     * season are not compared.
     */
    @Override
    public boolean compareTo(Bundle extras) {
        super.compareTo(extras);

        String templateId = extras.getString(ARG_TEMPLATE_ID);
        String tournamentId = extras.getString(ARG_TOURNAMENT_ID);
        String tournamentStageId = extras.getString(ARG_TOURNAMENT_STAGE_ID);

        return this.templateId.equals(templateId) && this.tournamentId.equals(tournamentId) && this.tournamentStageId.equals(tournamentStageId);
    }

    /**
     * Joins the fixed prefix, tag and tabId with no separator; for example getTag("a", "b") gives
     * "tag_league_page_fragmentab".
     */
    public static String getTag(String tag, String tabId) {
        return TAG + tag + tabId;
    }

    /**
     * Writes every key that onCreate requires; the bottom margin is stored through
     * setFragmentViewMarginBottom, not under a key of this class.
     */
    public static Bundle makeArguments(int sportId, String leagueName, String templateId, String tournamentStageId, String tournamentId,
                                       int countryId, String countryName, int seasonId, int standingInfo, int marginBottomPx) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SPORT_ID, sportId);
        bundle.putString(ARG_LEAGUE_NAME, leagueName);
        bundle.putString(ARG_TEMPLATE_ID, templateId);
        bundle.putString(ARG_TOURNAMENT_STAGE_ID, tournamentStageId);
        bundle.putString(ARG_TOURNAMENT_ID, tournamentId);
        bundle.putInt(ARG_COUNTRY_ID, countryId);
        bundle.putString(ARG_COUNTRY_NAME, countryName);
        bundle.putInt(ARG_TOURNAMENT_SEASON_ID, seasonId);
        bundle.putInt(ARG_STANDING_INFO, standingInfo);
        setFragmentViewMarginBottom(bundle, marginBottomPx);
        return bundle;
    }

    /**
     * Throws IllegalStateException with one flag per required key when any key is missing, so a
     * bad caller fails before a loader or view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        boolean hasSportId = args.containsKey(ARG_SPORT_ID);
        boolean hasTournamentId = args.containsKey(ARG_TOURNAMENT_ID);
        boolean hasCountry = args.containsKey(ARG_TOURNAMENT_STAGE_ID);
        boolean hasleagueName = args.containsKey(ARG_LEAGUE_NAME);
        boolean hasTemplateId = args.containsKey(ARG_TEMPLATE_ID);
        boolean hasCountryId = args.containsKey(ARG_COUNTRY_ID);
        boolean hasCountryName = args.containsKey(ARG_COUNTRY_NAME);
        boolean hasTournamentSeasonId = args.containsKey(ARG_TOURNAMENT_SEASON_ID);
        boolean hasStandingInfo = args.containsKey(ARG_STANDING_INFO);

        if (!hasSportId || !hasTournamentId || !hasCountry || !hasCountryName || !hasCountryId || !hasTemplateId || !hasleagueName || !hasTournamentSeasonId || !hasStandingInfo)
            throw new IllegalStateException("LeaguePageFragment started with insufficient arguments!" + "hasSportId(" + hasSportId + "),hasTournamentId(" + hasTournamentId + "),hasCountry(" + hasCountry + ")," + "hasleagueName(" + hasleagueName + ")," + "hasTemplateId(" + hasTemplateId + ")," + "hasCountryId(" + hasCountryId + ")," + "hasCountryName(" + hasCountryName + ")hasTournamentSeasonId(" + hasTournamentSeasonId + ")hasStandingInfo(" + hasStandingInfo + ")");

        sportId = args.getInt(ARG_SPORT_ID);
        leagueName = args.getString(ARG_LEAGUE_NAME);
        templateId = args.getString(ARG_TEMPLATE_ID);
        countryId = args.getInt(ARG_COUNTRY_ID);
        countryName = args.getString(ARG_COUNTRY_NAME);
        eventId = args.getString(ARG_EVENT_ID);
        tournamentId = args.getString(ARG_TOURNAMENT_ID);
        tournamentStageId = args.getString(ARG_TOURNAMENT_STAGE_ID);
        // Hash of the standings loader type id, eventId, tournamentId and tournamentStageId; the
        // same inputs always give the same id, so a recreated fragment reuses the loader slot.
        loaderId = HashCodeBuilder.getBuilder().addValue(AbstractLoader.LoaderType.STANDINGS.getId()).addValue(eventId).addValue(tournamentId).addValue(tournamentStageId).toHashCode();

        // a fresh page starts on standings, otherwise the saved section is restored
        if (savedInstanceState != null) {
            activeSection = (Section) savedInstanceState.getSerializable(ARG_ACTIVE_SECTION);
        } else {
            activeSection = Section.STANDINGS;
        }

        // Runs last, after activeSection and loaderId are set.
        initLoader();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // presenter is still null if no view was ever created; then only the section is saved.
        if (presenter != null) {
            State<Bundle> state = new AdvancedSaveState(new Bundle());
            presenter.onSave(state);
            outState.putBundle(ARG_PRESENTER_STATE, state.getStorage());
        }

        // onCreate reads this back, so the page reopens on the same section.
        outState.putSerializable(ARG_ACTIVE_SECTION, activeSection);
    }

}
