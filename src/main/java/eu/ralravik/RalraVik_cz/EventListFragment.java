/*
 * Shows one sport's event list for one day and one tab in a sticky-header list, backed by a loader
 * whose results are turned into a data provider for EventListAdapter. Arguments or saved state go
 * through update(), which stores sport, day, tab and optional league fields and restarts the
 * loader when they change. Each load result goes to onLoadFinished(), which builds provider
 * settings from the league filter or the "my games / my teams" filter menu. On the MYGAMES tab, a
 * tab host menu chooses that filter, and changing it restarts the loader. List updates that arrive
 * during a touch scroll are deferred and replayed 300 ms after scrolling goes idle.
 */
package eu.ralravik.RalraVik_cz;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.data.NoDuelEventEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventListDataProviderSettings;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.EventListLoader;
import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;
import eu.ralravik.RalraVik_cz.mvp.league.page.view.LeaguePageFragment;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.TabTypes;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.CustomTabhost;
import eu.ralravik.RalraVik_cz.view.actionbar.ActionBarActivityConfig;
import eu.ralravik.RalraVik_cz.view.fragment.detail.FragmentFactory;
import eu.ralravik.RalraVik_cz.view.tabMenu.MenuTabListableImpl;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.actionbar.view.ButtonsManager;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.MenuFactory;
import eu.ralravik.javalib.tabMenu.OnTabChangedListener;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.TabFactory;
import eu.ralravik.javalib.utils.HashCodeBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Fragment that also serves as its own item-click, loader-callback and header-click listener, and
 * reports selections to the hosting activity through Callbacks.
 */
public class EventListFragment extends LsFragment implements AdapterView.OnItemClickListener,
        LoaderManagerProxy.LoaderCallbacks<AbstractLoader.ResponseHolder<EventListEntity>>, StickyListHeadersListView.OnHeaderClickListener {

    private static final String ARG_TEMPLATE_ID = "ARG_TEMPLATE_ID";

    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    /**
     * Set to the hosting activity in onAttach and reset to the no-op sDummyCallbacks in onDetach,
     * so a click after detach does nothing.
     */
    private Callbacks activityCallbacks;

    /**
     * Position last marked checked by setActivatedPosition; it is saved in onSaveInstanceState
     * only when it is not INVALID_POSITION.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the fragment.
     */
    private Handler postScrollUpdateHandler;
    /**
     * Last list update that was deferred because a touch scroll was in progress; the wrapper below
     * runs it after scrolling stops.
     */
    private Runnable postScrollUpdateCallbacks;
    /**
     * Posted and cancelled as a single stable object, so removeCallbacks in the scroll listener
     * can cancel a pending run even after postScrollUpdateCallbacks has been replaced.
     */
    private Runnable postScrollUpdateCallbacksWrapper;

    /**
     * Starts with the no-op callbacks, so calls made before onAttach do nothing.
     */
    public EventListFragment() {
        activityCallbacks = sDummyCallbacks;
        postScrollUpdateHandler = new Handler();
        postScrollUpdateCallbacksWrapper = new Runnable() {
            @Override
            public void run() {
                if(postScrollUpdateCallbacks != null) {
                    postScrollUpdateCallbacks.run();
                }
            }
        };
    }

    /**
     * Implemented by the hosting activity; onAttach throws IllegalStateException if it is missing.
     */
    public interface Callbacks {
        void onItemSelected(Class<? extends LsFragment> fragmentClass, String tag, Bundle arg);
    }

    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(Class<? extends LsFragment> fragmentClass, String tag, Bundle arg) {
        }
    };

    private static final String ARG_SPORT_ID = "ARG_SPORT_ID";
    /**
     * The day is stored under this key; update() checks for it with the variable named
     * hasEventParticipant.
     */
    private static final String ARG_DAY = "ARG_EVENT_PARTICIPANT_ID";

    private static final String ARG_TAB = "ARG_TAB";
    private static final String ARG_FILTER_OPEN_PATH = "ARG_FILTER_OPEN_PATH";
    private static final String ARG_LIST_VIEW_STATE = "ARG_LIST_VIEW_STATE";
    private static final String ARG_RECYCLE_AFTER_CONFIGURATION_CHANGED = "ARG_RECYCLE_AFTER_CONFIGURATION_CHANGED";
    private static final String ARG_LEAGUE_ID = "ARG_LEAGUE_ID";
    private static final String ARG_STAGE_ID = "ARG_STAGE_ID";
    private static final String ARG_LEAGUE_NAME = "ARG_LEAGUE_NAME";

    private static final String TAG = "tab_events_fragment";
    private static final String TAG_LIVE = "tab_events_fragment_live";
    private static final String TAG_MYGAMES = "tab_events_fragment_mygames";

    protected EventListAdapter listAdapter;
    /**
     * Passed this fragment as its callbacks; the same instance is handed to restartLoader in
     * createFilter and update.
     */
    private LoaderManagerProxy<AbstractLoader.ResponseHolder<EventListEntity>> loaderManagerProxy =
            new LoaderManagerProxy<AbstractLoader.ResponseHolder<EventListEntity>>(this);
    /**
     * Lets the base class attach or detach this fragment as the item-click listener without
     * reaching the list view itself; every method except hasListView assumes listView is non-null.
     */
    private FragmentListViewProxy fragmentListViewProxy = new FragmentListViewProxy() {
        @Override
        public boolean hasListView() {
            return EventListFragment.this.listView != null;
        }

        @Override
        public void setListViewClickListener() {
            EventListFragment.this.listView.setOnItemClickListener(EventListFragment.this);
        }

        @Override
        public void unsetListViewClickListener() {
            EventListFragment.this.listView.setOnItemClickListener(null);
        }
    };

    protected StickyListHeadersListView listView;

    /**
     * Saved scroll state of the wrapped list, restored in onCreateView and around setAdapter; null
     * means the next adapter starts at the top.
     */
    protected Parcelable listViewState;
    private int sportId;

    private String leagueId;
    private String templateId;
    private String stageId;
    private String leagueName;

    private int day;
    private TabTypes tab;
    /**
     * True between a touch scroll starting and the list going idle; while set, onLoadFinished
     * stores its update instead of running it. setListAdapter and onPause reset it to false.
     */
    private boolean isScrolling;

    private CustomTabhost.TabsHelper filterTabsHelper;
    /**
     * Deepest open tab of the filter menu; the tab-change listener compares a tapped tab's menu
     * level with it to decide between rebuilding the menu and reloading data.
     */
    private Tab filterFinalTab;
    /**
     * Non-null only when a league id was supplied; it then replaces the filter-menu choice in
     * getSettingsBuilder.
     */
    private HashMap<String, Object> leagueFilter;

    /**
     * Provider built from the latest load result; hasData() is false while it is null.
     */
    private EventListAdapter.DataProvider dataProvider;

    /**
     * Empties the filter container first so rebuilding does not add duplicate tab views, then adds
     * tab containers in ascending key order of the helper's menu list.
     */
    private void addFilterView(ViewGroup view) {

        HashMap tabs = filterTabsHelper.getMenuList();
        ViewGroup filter = (ViewGroup) view.findViewById(R.id.my_teams_filter);
        filter.removeAllViews();

        List<Integer> keys = new ArrayList(tabs.keySet());
        Collections.sort(keys);

        for (Integer k : keys) {
            MenuTabListableImpl t = (MenuTabListableImpl) tabs.get(k);
            View av = t.getContainer();
            filter.addView(av);
        }
    }

    /**
     * On the first call it creates the tab helper and opens either the path saved in state or the
     * default path {0:0}. On later calls it reuses the helper's current open path, so the
     * selection survives when the view is recreated.
     */
    private void addMyTeamsFilter(ViewGroup view, Bundle savedInstanceState) {
        HashMap startPath = new HashMap<Integer, Integer>();
        if (filterTabsHelper == null) {
            filterTabsHelper = CustomTabhost.makeTabhost(view, Filter.class, getActivity());
            if (savedInstanceState != null && savedInstanceState.containsKey(ARG_FILTER_OPEN_PATH)) {
                startPath = (HashMap) savedInstanceState.getSerializable(ARG_FILTER_OPEN_PATH);
            } else {
                startPath.put(0, 0);
            }
        } else {
            startPath = filterTabsHelper.getOpenPath();
        }

        createFilter(view, startPath, buildMenu());

    }

    /**
     * Two top-level tabs: "my games" without a submenu, and "my teams" with the submenu all, today
     * and live. Each tab's tag is its FilterType, which getFilterType reads back.
     */
    private Menu buildMenu() {
        Menu menu = MenuFactory.make();
        Tab mygames = TabFactory.make(FilterType.FILTER_MYGAMES.label.toUpperCase(), FilterType.FILTER_MYGAMES);

        Tab tab = TabFactory.make(FilterType.FILTER_MYTEAMS.label.toUpperCase(), FilterType.FILTER_MYTEAMS);
        Menu tabSubmenu = tab.getMenu();
        Tab subtab = TabFactory.make(FilterType.FILTER_MY_TEAMS_ALL_MATCHES.label.toUpperCase(), FilterType.FILTER_MY_TEAMS_ALL_MATCHES);
        Tab subtab2 = TabFactory.make(FilterType.FILTER_MY_TEAMS_TODAY.label.toUpperCase(), FilterType.FILTER_MY_TEAMS_TODAY);
        Tab subtab3 = TabFactory.make(FilterType.FILTER_MY_TEAMS_LIVE.label.toUpperCase(), FilterType.FILTER_MY_TEAMS_LIVE);

        tabSubmenu.addTab(subtab);
        tabSubmenu.addTab(subtab2);
        tabSubmenu.addTab(subtab3);

        menu.addTab(mygames);
        menu.addTab(tab);
        return menu;
    }

    /**
     * Overload without league, stage or template; those arguments stay null, so update() sets no
     * league filter.
     */
    public static Bundle makeArguments(int sportId, int day, TabTypes tab, int bottomMargin) {
        return makeArguments(sportId, day, tab, bottomMargin, null, null, null, null);
    }

    public static Bundle makeArguments(int sportId, int day, TabTypes tab, int bottomMargin, String idTournament, String nameTournament, String idTournamentStage, String templateId) {
        Bundle args = new Bundle();
        args.putString(ARG_LEAGUE_ID, idTournament);
        args.putString(ARG_LEAGUE_NAME, nameTournament);
        args.putString(ARG_STAGE_ID, idTournamentStage);
        args.putString(ARG_TEMPLATE_ID, templateId);

        args.putInt(ARG_SPORT_ID, sportId);
        args.putInt(ARG_DAY, day);
        // The tab is stored as its position and read back with TabTypes.getTypeByPosition.
        args.putInt(ARG_TAB, tab.getTabPosition());
        setFragmentViewMarginBottom(args, bottomMargin);
        return args;
    }

    /**
     * Clears the old adapter and installs an empty placeholder adapter. Because dataProvider and
     * listAdapter end up null, hasData() returns false afterwards and the next load result is
     * always applied.
     */
    private void clearListView() {
        if (listView != null) {
            if (listAdapter != null) {
                listAdapter.clear();
            }
            listView.setAdapter(null);
            listView.setAdapter(EventListAdapter.makeEmptyAdapter());
        }
        dataProvider = null;
        setListAdapter(null);
    }

    /**
     * Installs a tab-change listener, opens the menu at the given path, records the final tab,
     * then triggers the listener. The path maps menu level to tab position.
     */
    private void createFilter(final ViewGroup view, HashMap<Integer, Integer> path, final Menu menu) {

        filterTabsHelper.setOnTabChangedListener(new OnTabChangedListener() {
            @Override
            public void onTabChanged(Tab tab) {

                Integer level = tab.getMenuLevel();

                // A tapped tab on another level than the current final tab means the menu depth
                // must change, so the menu is reopened at a fresh path. Level 1 opens position 1
                // and its first subtab, and any other level opens position 0.
                if (!Integer.valueOf(filterFinalTab.getMenuLevel()).equals(level)) {
                    HashMap<Integer, Integer> path = new HashMap<Integer, Integer>();
                    if (level == 1) {
                        path.put(0, 1);
                        path.put(1, 0);
                    } else {
                        path.put(0, 0);
                    }
                    // Detaching the listener before reopening keeps the old listener from reacting
                    // while the recursive call installs a new one.
                    filterTabsHelper.setOnTabChangedListener(null);
                    createFilter(view, path, menu);
                } else {
                    // Same level: the filter itself changed, so the title and buttons are
                    // refreshed, the scroll state and adapter are dropped, and an existing loader
                    // is restarted so onLoadFinished rebuilds the list with the new filter.
                    setActionBar();
                    listViewState = null;
                    if (listAdapter != null) {
                        setListAdapter(null);
                        if (listView != null) {
                            listView.setAdapter(null);
                        }
                    }
                    LoaderManager l = getLoaderManager();
                    if (l.getLoader(getLoaderId()) != null) {
                        l.restartLoader(getLoaderId(), null, loaderManagerProxy);
                    }
                }

            }
        });

        filterTabsHelper.open(path, menu);
        // Read before callOnTabChanged so the listener compares against the newly opened final
        // tab.
        filterFinalTab = filterTabsHelper.getFinalTab();
        filterTabsHelper.callOnTabChanged();

        // buildMenu always has two top tabs, so for menus from it the filter view is always added.
        if (menu.getMenuTabs().size() > 1) {
            addFilterView(view);
        }
    }

    private EventListAdapter getListAdapter() {
        return listAdapter;
    }

    private StickyListHeadersListView getListView() {
        return listView;
    }

    @Override
    protected FragmentListViewProxy getFragmentListViewProxy() {
        return fragmentListViewProxy;
    }

    /**
     * Tabs other than MYGAMES never create the helper, so they get FILTER_INVALID, whose filter is
     * null and whose two show flags are true.
     */
    private FilterType getFilterType() {
        return filterTabsHelper == null ? FilterType.FILTER_INVALID : (FilterType) filterTabsHelper.getFinalTab().getTag();
    }

    /**
     * With a league filter, it shows both my games and my teams and adds links. Otherwise the
     * selected FilterType supplies the filter and flags, and the my-teams subtabs add an
     * empty-list message or show participants without events.
     */
    private EventListDataProviderSettings.Builder getSettingsBuilder() {
        EventListDataProviderSettings.Builder builder = new EventListDataProviderSettings.Builder();

        boolean onlySport = true;
        Map filter;
        boolean showMyGames;
        boolean showMyTeams;

        if (leagueFilter == null) {
            FilterType type = getFilterType();
            filter = type.filter;
            showMyGames = type.showMyGames;
            showMyTeams = type.showMyTeams;

            switch (type) {
                case FILTER_MY_TEAMS_TODAY:
                    builder.setMyTeamsEmptyMessage(Translate.get("TRANS_MATCH_LIST_NOT_FOUND_TODAY"));
                    break;
                case FILTER_MY_TEAMS_LIVE:
                    builder.setMyTeamsEmptyMessage(Translate.get("TRANS_MATCH_LIST_NOT_FOUND_LIVE"));
                    break;
                case FILTER_MY_TEAMS_ALL_MATCHES:
                    builder.setShowParticipantsWithoutEvents(true);
                    break;
            }
        } else {
            filter = leagueFilter;
            showMyGames = true;
            showMyTeams = true;
            builder.setAddLinks(true);
        }

        builder.setFilter(filter);
        builder.setShowMyTeams(showMyTeams);
        builder.setShowMyGames(showMyGames);
        builder.setSport(Sports.getById(sportId));
        builder.setSportSections(tab == TabTypes.MYGAMES);
        // onlySport is always true, so popular entries are ignored exactly on the MYGAMES tab.
        builder.setIgnorePopular(tab == TabTypes.MYGAMES ? onlySport : false);
        builder.setDay(day);
        builder.setTab(tab);

        return builder;
    }

    @Override
    public boolean compareTo(Bundle args) {

        super.compareTo(args);
        int sportId = args.getInt(ARG_SPORT_ID);
        int day = args.getInt(ARG_DAY);
        TabTypes tab = TabTypes.getTypeByPosition(args.getInt(ARG_TAB));

        String leagueId = args.getString(ARG_LEAGUE_ID);
        String leagueName = args.getString(ARG_LEAGUE_NAME);
        String stageId = args.getString(ARG_STAGE_ID);
        String templateId = args.getString(ARG_TEMPLATE_ID);

        return sportId == this.sportId
                && day == this.day
                && tab == this.tab
                && ((leagueId == null && this.leagueId == null) || (leagueId != null && leagueId.equals(this.leagueId)))
                && ((stageId == null && this.stageId == null) || (stageId != null && stageId.equals(this.stageId)))
                && ((leagueName == null && this.leagueName == null) || (leagueName != null && leagueName.equals(this.leagueName)))
                && ((templateId == null && this.templateId == null) || (templateId != null && templateId.equals(this.templateId)));
    }

    /**
     * Builds a tag from the tab prefix, sport and day. For example, MATCHES, sport 1, day 0 gives
     * "tab_events_fragment_1_0_". Any tab other than the three listed throws.
     */
    public static String makeTag(TabTypes tab, int sportId, int day) {
        String tag = null;
        switch (tab) {
            case MATCHES:
                tag = TAG;
                break;
            case LIVE_MATCHES:
                tag = TAG_LIVE;
                break;
            case MYGAMES:
                tag = TAG_MYGAMES;
                break;
            default:
                throw new IllegalArgumentException("Cannot make tag for tab '" + tab + "'!");
        }
        return tag + '_' + sportId + '_' + day + '_';
    }

    /**
     * INVALID_POSITION unchecks the previously activated row instead of a row at that position;
     * any other value checks the given row.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    /**
     * Notifies the base-class proxy of the new adapter, which may be null. Resetting isScrolling
     * means an update that follows is applied at once rather than deferred.
     */
    private void setListAdapter(EventListAdapter adapter) {

        getFragmentListViewProxy().notifyListAdapterSet(adapter);

        isScrolling = false;
        this.listAdapter = adapter;
    }

    /**
     * Does nothing before the view exists. On MYGAMES it shows the filter and brings it in front
     * of its siblings so the list does not cover it; other tabs hide it.
     */
    private void showHideFilter() {
        View view = getView();
        if (view != null) {
            View filter = view.findViewById(R.id.my_teams_filter);
            if (tab == TabTypes.MYGAMES) {
                if (filter.getVisibility() != View.VISIBLE) {
                    filter.setVisibility(View.VISIBLE);
                    filter.getParent().bringChildToFront(filter);
                }
            } else {
                filter.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void cleanActionBar() {
        getActionBarFiller().getButtonsManager().setButtonState(ActionBarFiller.ButtonState.HIDE_MYTEAMS_SEARCH);
    }

    @Override
    public boolean forceLoadDataOnStart() {
        return true;
    }

    @Override
    public int getLoaderId() {

        AbstractLoader.LoaderType type;
        switch (tab) {
            case MATCHES:
                type = AbstractLoader.LoaderType.EVENT_LIST_MATCHES;
                break;
            case LIVE_MATCHES:
                type = AbstractLoader.LoaderType.EVENT_LIST_LIVE;
                break;
            case MYGAMES:
                type = AbstractLoader.LoaderType.EVENT_LIST_MYGAMES;
                break;
            default:
                throw new IllegalStateException("Invalid tab!");
        }

        return HashCodeBuilder.getBuilder().addValue(type.getId()).addValue(sportId).addValue(day).addValue(Settings.getBool(Settings.Keys.ODDS_IN_LIST)).hashCode();
    }

    @Override
    protected LoaderManagerProxy getLoaderManagerProxy() {
        return loaderManagerProxy;
    }

    @Override
    public Bundle getLoaderArgs() {
        return null;
    }

    @Override
    public boolean hasData() {
        return listView != null && listView.getAdapter() != null && listAdapter != null
                && dataProvider != null;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        getLoaderManager().destroyLoader(getLoaderId());
        clearListView();
        listViewState = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        activityCallbacks = (Callbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            update(savedInstanceState);
        } else {
            update(getArguments());
        }
    }

    @Override
    public Loader<AbstractLoader.ResponseHolder<EventListEntity>> onCreateLoader(int i, Bundle bundle) {
        showLoading();

        EventListLoader loader = new EventListLoader(getActivity(), sportId, day, tab,
                getFilterType().showMyGames, getFilterType().showMyTeams,
                Settings.getBool(Settings.Keys.ODDS_IN_LIST), templateId);

        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            listViewState = savedInstanceState.getParcelable(ARG_LIST_VIEW_STATE);
        }

        View rootView = inflater.inflate(R.layout.fragment_event_list, container, false);

        listView = (StickyListHeadersListView) rootView.findViewById(R.id.list);

        listView.setOnHeaderClickListener(this);

        listView.setSelector(R.drawable.listview_selector);
        listView.setDrawingListUnderStickyHeader(true);
        listView.setAreHeadersSticky(Config.getBool(Keys.USE_LIST_VIEW_STICKY_HEADERS));
        listView.setDivider(null);
        if (listViewState != null) {
            listView.getWrappedList().onRestoreInstanceState(listViewState);
        }


        if (tab == TabTypes.MYGAMES) {
            addMyTeamsFilter((ViewGroup) rootView, savedInstanceState);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the list goes idle, the wrapper runs 300 ms later to apply any deferred
                // update. A touch scroll cancels a pending run and marks scrolling. Other states,
                // such as fling, leave the flag unchanged.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        postScrollUpdateHandler.postDelayed(postScrollUpdateCallbacksWrapper, 300);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        postScrollUpdateHandler.removeCallbacks(postScrollUpdateCallbacksWrapper);
                        isScrolling = true;
                        break;
                }
            }
        });

        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityCallbacks = sDummyCallbacks;
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View view, int position, long l, boolean b) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Adapter adapter = adapterView.getAdapter();
        if (adapter != null) {
            Object obj = adapter.getItem(i);
            int viewType = adapter.getItemViewType(i);
            // Sports whose detail is disabled (e.g. horse racing) open no detail.
            if (obj instanceof EventEntity && !Sports.getById(((EventEntity) obj).getSportId()).isEventDetailDisabled()) {
                String mainEventId;
                String eventParticipantId = null;
                EventEntity event = (EventEntity) obj;
                mainEventId = event.getId();
                // Non-duel events use their own id and participant id for the detail tag and
                // arguments instead of the plain event id.
                if (event instanceof NoDuelEventEntity) {
                    NoDuelEventEntity noduelEvent = (NoDuelEventEntity) event;
                    mainEventId = noduelEvent.getNoDuelId();
                    eventParticipantId = noduelEvent.getEventParticipantId();
                }
                activityCallbacks.onItemSelected(FragmentFactory.getFragmentClass(), FragmentFactory.makeEventTag(mainEventId, eventParticipantId),
                        FragmentFactory.makeEventArguments(mainEventId, eventParticipantId, event.getSportId(), day));
            } else if (obj instanceof LeagueEntity && viewType == EventListAdapter.ViewType.STANDINGS_LINK.ordinal()) {
                LeagueEntity league = (LeagueEntity) obj;

                Bundle args = LeaguePageFragment.makeArguments(league.getSport().getId(), league.getLeagueName(),
                        league.getTemplateId(), league.getTournamentStageId(), league.getTournamentId(), league.getCountryId(),
                        league.getCountryName(), league.getSeasonId(), league.getStandingInfo(), getFragmentViewMarginBottom());
                String tag = LeaguePageFragment.getTag(league.getTournamentId(), league.getTournamentStageId());
                activityCallbacks.onItemSelected(LeaguePageFragment.class, tag, args);
            } else if (obj instanceof LeagueEntity && viewType == EventListAdapter.ViewType.TOP_LEAGUE_LINK.ordinal()) {
                LeagueEntity league = (LeagueEntity) obj;
                getBaseActivity().toggleMyLeague(league.getSport().getId(), league.getTemplateId(), getActivity());
            }
        }
    }

    @Override
    public void onLoadFinished(Loader<AbstractLoader.ResponseHolder<EventListEntity>> loader, AbstractLoader.ResponseHolder<EventListEntity> data) {
        if (!hasData() || !data.isHandled()) {
            data.markHandled();

            listView.setVisibility(View.VISIBLE);

            if (listViewState == null) {
                listViewState = listView.getWrappedList().onSaveInstanceState();
            }

            EventListDataProviderSettings.Builder builder = getSettingsBuilder();

            dataProvider = data.get().getEventListDataProvider(builder.build());

            Runnable task;
            // With an adapter already installed, only the provider is swapped when it differs and
            // the list is notified, which keeps the scroll position. Otherwise a new adapter is
            // created and installed between saving and restoring the wrapped list's state.
            if (listView.getAdapter() != null && listAdapter != null) {
                task = new Runnable() {
                    @Override
                    public void run() {
                        Kocka.log("EventListFragment: notifyDataSetChanged");
                        if(listAdapter != null) {
                            if (dataProvider != listAdapter.getDataProvider()) {
                                listAdapter.setDataProvider(dataProvider);
                            }
                            listAdapter.notifyDataSetChanged();
                        }}
                };
            } else {
                // setListAdapter resets isScrolling, so on this path the task below always runs at
                // once, not deferred.
                setListAdapter(new EventListAdapter(getActivity(), tab, dataProvider, day));
                task = new Runnable() {
                    @Override
                    public void run() {
                        Kocka.log("EventListFragment: setAdapter");
                        if(listAdapter != null) {
                            listViewState = listView.getWrappedList().onSaveInstanceState();
                            listView.setAdapter(listAdapter);
                            listView.getWrappedList().onRestoreInstanceState(listViewState);
                        }
                    }
                };
            }

            // while the list is being scrolled, the update is postponed until scrolling stops
            if (!isScrolling) {
                task.run();
            } else {
                this.postScrollUpdateCallbacks = task;
            }

            showHideFilter();
            setActionBar();
            hideLoading();
        }
    }

    @Override
    public void onLoaderReset(Loader<AbstractLoader.ResponseHolder<EventListEntity>> loader) {
        // The old data is gone, so the list is hidden and loading is shown until the next result.
        listView.setVisibility(View.INVISIBLE);
        showLoading();
    }

    @Override
    public void onNetworkError() {
        showNetworkError();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves scroll state while the list still holds data; onStop then clears the list, after
        // which its live state would describe the empty adapter.
        isScrolling = false;

        if (listView != null) {
            listViewState = listView.getWrappedList().onSaveInstanceState();
        }
    }

    @Override
    public void onRefreshContext() {
        showLoading();
    }

    @Override
    public void onRestartContext() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetInvalidated();
            setListAdapter(null);
            listView.setAdapter(null);
        }

        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the list visible again after onLoaderReset hid it; initLoader then connects to or
        // creates the loader for the current id.
        listView.setVisibility(View.VISIBLE);
        // if we already have data, no need to wait for loader to finish its loading
        if (listAdapter == null) {
            showLoading();
        }

        loaderManagerProxy.initLoader();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (listView != null) {
            // When the fragment is visible or no cached state exists, the live list state is
            // saved. Otherwise the state cached in onPause is kept, because after onStop the list
            // shows the empty placeholder.
            if (isVisible() || listViewState == null) {
                outState.putParcelable(ARG_LIST_VIEW_STATE, listView.getWrappedList().onSaveInstanceState());
            } else {
                outState.putParcelable(ARG_LIST_VIEW_STATE, listViewState);
            }
        }

        if (leagueId != null) {
            outState.putString(ARG_LEAGUE_ID, leagueId);
        }
        if (stageId != null) {
            outState.putString(ARG_STAGE_ID, stageId);
        }


        if (leagueName != null) {
            outState.putString(ARG_LEAGUE_NAME, leagueName);
        }
        if (templateId != null) {
            outState.putString(ARG_TEMPLATE_ID, templateId);
        }

        if (filterTabsHelper != null) {
            // Saves the filter menu's open path so addMyTeamsFilter can reopen the same tab after
            // recreation.
            outState.putSerializable(ARG_FILTER_OPEN_PATH, filterTabsHelper.getOpenPath());
        }

        outState.putInt(ARG_SPORT_ID, sportId);
        outState.putInt(ARG_DAY, day);
        outState.putInt(ARG_TAB, tab.getTabPosition());

        // Serialize and persist the activated item position.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onSetActionBar() {
        SportActivity activity = getBaseActivity();
        ActionBarFiller filler = getActionBarFiller();
        ButtonsManager buttonsManager = filler.getButtonsManager();

        if (tab == TabTypes.LIVE_MATCHES || tab == TabTypes.MYGAMES) {
            filler.getButtonsManager().setLeftButtonIcon(R.drawable.layout_sport_menu_icon);
            enableActivitySportMenu();
        } else {
            filler.getButtonsManager().setLeftButtonIcon(R.drawable.layout_back_icon);
            disableActivitySportMenu();
        }

        switch (tab) {
            case MATCHES:
                buttonsManager.setButtonState(ActionBarFiller.ButtonState.SHOW_CALENDAR);
                // A supplied league name replaces the sport's translated default title.
                filler.setTitle(leagueName != null ? leagueName : activity.getSport().getTrans(21))
                        .setBackground(Sports.getById(sportId));
                activity.setupActionBarDate();
                break;

            case LIVE_MATCHES:
                buttonsManager.setButtonState(ActionBarFiller.ButtonState.HIDE_ALL);
                filler.setupSport(Sports.getById(sportId)).setSubTitle(Translate.get("TRANS_PORTABLE_TOOLBAR_LIVE"));
                break;
            case MYGAMES:
                buttonsManager.setButtonState(ActionBarFiller.ButtonState.HIDE_ALL);
                filler.setBackground(ActionBarActivityConfig.EVENT_LIST_MYGAMES).setSubTitle("");
                String title = Translate.get("TRANS_PORTABLE_MYGAMES");

                // Any my-teams subtab has FILTER_MYTEAMS as parent and gets the my-teams title and
                // search button; "my games" hides search and shows the trash button. The top "my
                // teams" tab has no parent and takes the second branch.
                if (getFilterType().parent == FilterType.FILTER_MYTEAMS) {
                    title = Translate.get("TRANS_PORTABLE_MYTEAMS");

                    buttonsManager.setButtonState(ActionBarFiller.ButtonState.SHOW_MYTEAMS_SEARCH);

                } else {
                    buttonsManager.setButtonState(ActionBarFiller.ButtonState.HIDE_MYTEAMS_SEARCH);

                    buttonsManager.setButtonState(ActionBarFiller.ButtonState.SHOW_MYGAMES_TRASH);
                }
                filler.setTitle(title);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases list data while stopped; forceLoadDataOnStart makes the data load again
        // afterwards.
        clearListView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                : ListView.CHOICE_MODE_NONE);
    }

    @Override
    public void update(Bundle args) {
        super.update(args);
        boolean hasSport = args.containsKey(ARG_SPORT_ID);
        boolean hasEventParticipant = args.containsKey(ARG_DAY);
        boolean hasTab = args.containsKey(ARG_TAB);

        if (!hasSport || !hasEventParticipant || !hasTab) {
            throw new IllegalStateException("EventListFragment started with insufficient arguments! "
                    + "hasSportId(" + hasSport + "), hasDay(" + hasEventParticipant + "), hasTab(" + hasTab + ")");
        }

        int sportId = args.getInt(ARG_SPORT_ID);
        int day = args.getInt(ARG_DAY);
        TabTypes tab = TabTypes.getTypeByPosition(args.getInt(ARG_TAB));

        String leagueId = args.getString(ARG_LEAGUE_ID);
        String leagueName = args.getString(ARG_LEAGUE_NAME);
        String stageId = args.getString(ARG_STAGE_ID);
        String templateId = args.getString(ARG_TEMPLATE_ID);

        // should be called only if needed
        if ((dataProvider != null && dataProvider.rebuildNeeded()) || !compareTo(args)) {
            this.sportId = sportId;
            this.day = day;
            this.tab = tab;
            this.leagueId = leagueId;
            this.leagueName = leagueName;
            this.stageId = stageId;
            this.templateId = templateId;

            if (listView != null) {
                listView.setAdapter(null);
            }
            listViewState = null;
            setListAdapter(null);

            // A league id adds a league-template rule, and a stage id adds a stage rule only
            // together with a league id. Without a league id the filter menu decides again.
            if (leagueId != null) {
                leagueFilter = new HashMap<String, Object>();
                leagueFilter.put(EventListEntity.FilterType.leagueTemplate.getRuleForMethod("getLeague"), leagueId);
                if (stageId != null) {
                    leagueFilter.put(EventListEntity.FilterType.leagueStageId.getRuleForMethod("getLeague"), stageId);
                }
            } else {
                leagueFilter = null;
            }

            if (isResumed()) {
                // force loader restart
                LoaderManager l = getLoaderManager();
                // Restarts only an existing loader; if none exists yet, onResume's initLoader
                // creates one with the new fields.
                if (l.getLoader(getLoaderId()) != null) {
                    l.restartLoader(getLoaderId(), null, loaderManagerProxy);
                }
            }
        }
    }

    /**
     * Tab item type for the my-teams filter host, supplying the layouts for the menu container and
     * for each tab.
     */
    public static class Filter extends MenuTabListableImpl {
        @Override
        public int getLayoutResource() {
            return R.layout.fragment_event_list_my_teams_filter;
        }

        @Override
        public int getTabLayoutResource() {
            return R.layout.fragment_event_list_my_teams_filter_tab;
        }
    }

    /**
     * Filter choices for the MYGAMES tab. Each value holds a numeric id, a label translated once
     * at enum initialization, a rule map for the event list, whether to show my games and my
     * teams, and an optional parent.
     */
    private static enum FilterType {

        FILTER_INVALID(-1, null, null, true, true, null),
        FILTER_MYGAMES(3, Translate.get("TRANS_PORTABLE_MYGAMES"), new HashMap<String, Object>() {{
            put(EventListEntity.FilterType.bool.getRuleForMethod("isMygame"), true);
        }}, true, false, null),
        FILTER_MYTEAMS(4, Translate.get("TRANS_PORTABLE_MYTEAMS"), new HashMap<String, Object>() {{
            put(EventListEntity.FilterType.bool.getRuleForMethod("containsMyTeams"), true);
        }}, false, true, null),
        /* my teams sub filter*/
        FILTER_MY_TEAMS_ALL_MATCHES(0, Translate.get("TRANS_PORTABLE_MYGAMES_BOOKMARK_ALL"), new HashMap<String, Object>(), false, true, FILTER_MYTEAMS),
        FILTER_MY_TEAMS_TODAY(1, Translate.get("TRANS_PORTABLE_MYGAMES_BOOKMARK_TODAY"), new HashMap<String, Object>() {{
            put(EventListEntity.FilterType.bool.getRuleForMethod("isToday"), true);
        }}, false, true, FILTER_MYTEAMS),
        FILTER_MY_TEAMS_LIVE(2, Translate.get("TRANS_PORTABLE_MYGAMES_BOOKMARK_LIVE"), new HashMap<String, Object>() {{
            put(EventListEntity.FilterType.bool.getRuleForMethod("showInLiveTab"), true);
        }}, false, true, FILTER_MYTEAMS),
        /**
         * Null filter with both flags true; unlike the my-teams subfilters, these three values
         * have no parent.
         */
        FILTER_ALL_MATCHES(0, Translate.get("TRANS_PORTABLE_MYGAMES_BOOKMARK_ALL"), null, true, true, null),
        FILTER_TODAY(1, Translate.get("TRANS_PORTABLE_MYGAMES_BOOKMARK_TODAY"), new HashMap<String, Object>() {{
            put(EventListEntity.FilterType.bool.getRuleForMethod("isToday"), true);
        }}, true, true, null),
        FILTER_LIVE(2, Translate.get("TRANS_PORTABLE_MYGAMES_BOOKMARK_LIVE"), new HashMap<String, Object>() {{
            put(EventListEntity.FilterType.bool.getRuleForMethod("showInLiveTab"), true);
        }}, true, true, null);

        private final FilterType parent;
        public String label;
        public final int id;
        public final Map<String, Object> filter;
        public final boolean showMyGames;
        public final boolean showMyTeams;

        FilterType(int id, String label, Map<String, Object> filter, boolean showMyGames, boolean showMyTeams, FilterType parent) {
            this.id = id;
            this.label = label;
            this.filter = filter;
            this.showMyGames = showMyGames;
            this.showMyTeams = showMyTeams;
            this.parent = parent;
            // Subfilters inherit their parent's rules. For example, FILTER_MY_TEAMS_TODAY ends
            // with both the isToday and the containsMyTeams rules. Values without a parent,
            // including those with a null filter, skip the merge.
            if (this.parent != null && this.parent.filter != null) {
                this.filter.putAll(parent.filter);
            }
        }

        /**
         * Returns the first value in declaration order with the given id. Ids 0, 1 and 2 appear
         * twice, so they resolve to the my-teams subfilters, and an unknown id gives
         * FILTER_INVALID.
         */
        public static FilterType getById(int id) {
            FilterType ret = FILTER_INVALID;
            for (FilterType r : FilterType.values()) {
                if (r.id == id) {
                    ret = r;
                    break;
                }
            }
            return ret;
        }
    }

}
