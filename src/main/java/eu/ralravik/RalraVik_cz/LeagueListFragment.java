/*
 * Lists a sport's leagues for one day in a sticky-header list and opens the chosen league inside
 * the parent StackFragment. Sport and day arrive as arguments and are applied by update. update
 * reloads through the loader whenever they change, the odds setting changes, or the data provider
 * needs a rebuild. The loader is built per sport via Dependency. onLoadFinished turns the response
 * into a data provider and adapter and restores the saved scroll position. The list is emptied in
 * onStop and refilled on the next load, with the scroll state carried across in listViewState.
 */
package eu.ralravik.RalraVik_cz;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.data.TournamentTemplateEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.data.event.list.EventListViewListableWrapper;
import eu.ralravik.RalraVik_cz.data.event.list.MatchesEmptyLinkModel;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;
import eu.ralravik.RalraVik_cz.mvp.league.stage.view.LeagueStagesFragment;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.RalraVik_cz.utils.TabTypes;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.event.list.league.LeagueListViewModel;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarTitleResolver;
import eu.ralravik.javalib.utils.HashCodeBuilder;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LeagueListFragment extends LsFragment implements
		AdapterView.OnItemClickListener,
		LoaderManagerProxy.LoaderCallbacks<AbstractLoader.ResponseHolder<EventListEntity>>,
		StickyListHeadersListView.OnHeaderClickListener {

	private static final String TAG = "tag_leagues_fragment";
	private static final String ARG_SPORT_ID = "ARG_SPORT_ID";
	private static final String ARG_DAY = "ARG_DAY";

	private static final String ARG_NO_MATCH_SCREEN_VISIBLE = "ARG_NO_MATCH_SCREEN_VISIBLE";
	private static final String ARG_LIST_VIEW_STATE = "ARG_LIST_VIEW_STATE";
	private StickyListHeadersListView listView;
	private EventListAdapter.DataProvider dataProvider;
    private int sportId;
	protected boolean isNoMatchScreenVisible = false;
	private int day;
	protected Parcelable listViewState;
	private View mHeaderView;
	private boolean hasOdds;

    public static Bundle makeArguments(int sportId, int day, int bottomMargin) {
		Bundle args = new Bundle();
        args.putInt(ARG_SPORT_ID, sportId);
		args.putInt(ARG_DAY, day);
		LsFragment.setFragmentViewMarginBottom(args, bottomMargin);
		return args;
	}

	/**
	 * Every sport and day map to the same tag.
	 */
	public static String makeTag(int sportId, int day) {
		return TAG;
	}

	private EventListAdapter listAdapter;

	private FragmentListViewProxy fragmentListViewProxy = new FragmentListViewProxy() {
		@Override
		public boolean hasListView() {
			return listView != null;
		}

		@Override
		public void setListViewClickListener() {
			listView.setOnItemClickListener(LeagueListFragment.this);
		}

		@Override
		public void unsetListViewClickListener() {
			listView.setOnItemClickListener(null);
		}
	};

	@Override
	protected FragmentListViewProxy getFragmentListViewProxy() {
		return fragmentListViewProxy;
	}

	private void setListAdapter(EventListAdapter listAdapter) {
		fragmentListViewProxy.notifyListAdapterSet(listAdapter);
		this.listAdapter = listAdapter;
	}

	private LoaderManagerProxy loaderManagerProxy = new LoaderManagerProxy(this);

	@Override
	protected LoaderManagerProxy getLoaderManagerProxy() {
		return loaderManagerProxy;
	}

    @Override
	public int getLoaderId() {
        return HashCodeBuilder.getBuilder()
                .addValue(AbstractLoader.LoaderType.EVENT_LIST_MATCHES.getId())
                .addValue(sportId)
                .addValue(day)
                .toHashCode();
	}

	@Override
	public Bundle getLoaderArgs() {
		return null;
	}

	@Override
	public boolean forceLoadDataOnStart() {
		return true;
	}

	@Override
	public boolean hasData() {
		// Counts as loaded only with a list view, an attached adapter and a provider that does not
		// need a rebuild. onLoadFinished uses this to skip responses it has already handled.
		return listView != null && listView.getAdapter() != null && listAdapter != null && dataProvider != null && !dataProvider.rebuildNeeded();
	}

	@Override
	public void invalidate() {
		super.invalidate();

		LoaderManager loaderManager = getLoaderManager();
		// Destroying the loader drops its cached result, so the next start has to load again.
		// listViewState is cleared so the old scroll position is not reapplied.
		loaderManager.destroyLoader(getLoaderId());
		clearListView();

		this.listViewState = null;
	}

	private void clearListView() {
		if (listView != null) {
			if (listAdapter != null) {
				listAdapter.clear();
			}

			// aby nedochazelo k zobrazeni puvodnich dat
			listView.setAdapter(null);
			listView.setAdapter(EventListAdapter.makeEmptyAdapter());
		}
		// Dropping the provider and adapter makes hasData false, so the next load result is
		// applied instead of skipped.
		dataProvider = null;
		setListAdapter(null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LoaderManager.enableDebugLogging(true);

		// The callback removes itself on the first sync, so the action bar is refreshed once,
		// after the server time is known.
		ServerTimeCalendar.addCallbacks(new ServerTimeCalendar.Callbacks() {
			@Override
			public void onSynchronized() {
				ServerTimeCalendar.removeCallbacks(this);

				// set aktivity ma smysl jen pokud je jiz activity vytvorena
				if (getActivity() != null) {
					setActionBar();
				}
			}
		});
	}

	@Override
	protected void onAnimationStart() {
		super.onAnimationStart();
		// Hides both startup help screens without counting the hide, which leaves them able to
		// appear again later.
		HelpScreen.hide(HelpScreen.Type.MAIN, false);
		HelpScreen.hide(HelpScreen.Type.LOGIN, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state, when present, takes precedence over the original arguments, so the restored
		// sport and day are used.
		if (savedInstanceState != null) {
			update(savedInstanceState);
		} else {
			update(getArguments());
		}
	}

	@Override
	public Loader<AbstractLoader.ResponseHolder<EventListEntity>> onCreateLoader(int id, Bundle args) {
        // Shows the loading view, then has the sport-specific factory build the loader for the
        // sport, the day and the current odds setting.
        showLoading();
        eu.ralravik.RalraVik_cz.sportList.Sport sports = Sports.getById(sportId);
        return Dependency.getForConfig(DependencyConfig.forSport(sports))
                .getLoaderFactoryResolver().getLeagueListLoaderFactory()
                .make(this.getActivity(), sportId, day, Settings.getBool(Settings.Keys.ODDS_IN_LIST));
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;

		if (savedInstanceState != null) {
			isNoMatchScreenVisible = savedInstanceState.getBoolean(ARG_NO_MATCH_SCREEN_VISIBLE);
			listViewState = savedInstanceState.getParcelable(ARG_LIST_VIEW_STATE);
		}

		view = inflater.inflate(R.layout.fragment_league_layout, container, false);

		listView = (StickyListHeadersListView) view.findViewById(R.id.listLeagues);
		listView.setOnHeaderClickListener(this);
		listView.setDrawingListUnderStickyHeader(true);
		listView.setAreHeadersSticky(Config.getBool(Keys.USE_LIST_VIEW_STICKY_HEADERS));
		listView.setSelector(R.drawable.listview_selector);
		listView.setDivider(null);

		// Restores a saved scroll position, whether it came from the bundle or from onPause while
		// the fragment stayed alive.
		if (listViewState != null) {
			listView.getWrappedList().onRestoreInstanceState(listViewState);
		}

		return view;
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object object = parent.getItemAtPosition(position);
		TournamentTemplateEntity templateEntity = null;
		LeagueEntity firstLeague = null;
		// Any other item type is ignored.
		if(!(object instanceof EventListViewListableWrapper)) {
			return;
		}

		EventListViewListableWrapper wrapper = (EventListViewListableWrapper)object;
		MatchesEmptyLinkModel emptyModel;
		Bundle fragmentArgs;
		switch (wrapper.getViewType()) {
			// The empty-list link only switches the activity's day and opens nothing.
			case EMPTY_LIST_LINK:
				emptyModel = (MatchesEmptyLinkModel) wrapper.getModel();
				if (getBaseActivity() instanceof EventListActivity) {
					((EventListActivity)getBaseActivity()).changeDay(emptyModel.getDayToChange());
				}
				return;
			case LEAGUE_ROW:
				LeagueListViewModel model = (LeagueListViewModel) wrapper.getModel();
				templateEntity = model.tournamentTemplateEntity();
				firstLeague = templateEntity.getFirstLeague();
				break;
			// Leaves the template and league null, which below opens all matches for the day.
			case ALL_MATCHES_LINK:
				break;
			default:
				// nezname, chyba
				return;
		}

		// vyber fragmentu
		String tag;
		Bundle stackArgs;
		// The stages screen is used only when the sport enables it and the tournament has several
		// leagues. Otherwise the match list opens, filtered to the first league when a league row
		// was picked.
		if (Sports.getById(sportId).isLeagueStagesFragmentEnabled() && templateEntity != null && templateEntity.hasMultiLeagues()) {
			fragmentArgs = LeagueStagesFragment.makeArguments(
					sportId,
					day,
					templateEntity.tournamentTemplateId(),
					templateEntity.getFirstLeague().getRawTemplateId(),
					getFragmentViewMarginBottom()
			);
			tag = LeagueStagesFragment.makeTag(templateEntity.tournamentTemplateId());
			stackArgs = StackFragment.makeArguments(LeagueStagesFragment.class, tag, fragmentArgs);
		} else {
			if (firstLeague == null) {
				// vsechny utkani pro den
				fragmentArgs = EventListFragment.makeArguments(
						sportId,
						day,
						TabTypes.MATCHES,
						getFragmentViewMarginBottom());
			} else {
				ActionBarTitleResolver actionBarTitleResolver
						= Dependency.getForConfig(DependencyConfig.forSport(Sports.getById(sportId)))
						.getStageListActionBarTitleResolver();
				fragmentArgs = EventListFragment.makeArguments(
						sportId,
						day,
						TabTypes.MATCHES,
						getFragmentViewMarginBottom(),
						firstLeague.getTemplateId(),
						actionBarTitleResolver.getEventListTitle(firstLeague.getShortName(), firstLeague.getCountryName()),
						null,
						null
				);
			}
			tag = EventListFragment.makeTag(TabTypes.MATCHES, sportId, day);
			stackArgs = StackFragment.makeArguments(EventListFragment.class, tag, fragmentArgs);
		}

		// vyvolani fragmentu ve StackFragment
		StackFragment stackFragment = (StackFragment) getParentFragment();
		stackFragment.update(stackArgs);
	}

	@Override
	public void onLoadFinished(Loader<AbstractLoader.ResponseHolder<EventListEntity>> responseLoader, AbstractLoader.ResponseHolder<EventListEntity> data) {
		// A response that was already handled, while the list still shows valid data, is not
		// applied again; only the loading view is hidden.
		if (hasData() && data.isHandled()) {
			hideLoading();
			return;
		} else {
			data.markHandled();
		}

		// load data do dataproviderů
        dataProvider = data.get().getLeagueListDataProvider(day, Sports.getById(sportId));

		// ulozi stav listview
		if (listViewState == null) {
			listViewState = listView.getWrappedList().onSaveInstanceState();
		}

		// make adapter
		if (listView.getAdapter() != null && listAdapter != null && dataProvider == listAdapter.getDataProvider()) {
			listAdapter.notifyDataSetChanged();
		} else {
			setListAdapter(new EventListAdapter(getActivity(), TabTypes.MATCHES, dataProvider, day));
			listView.setAdapter(listAdapter);
		}

		// Restores the saved scroll state, or else scrolls to the top. The state is then cleared
		// so it is applied only once.
		if (listViewState != null){
			listView.getWrappedList().onRestoreInstanceState(listViewState);
		} else {
			listView.setSelection(0);
		}
		listViewState = null;

		setActionBar();
		hideLoading();
	}

	@Override
	public void onLoaderReset(Loader<AbstractLoader.ResponseHolder<EventListEntity>> loader) {
		// Shows loading only when the view exists.
		if (listView != null){
			showLoading();
		}
	}

	@Override
	public void onNetworkError() {
		showNetworkError();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (listView != null){
			// The state is saved here because onStop empties the list, after which its own state
			// would be lost.
			listViewState = listView.getWrappedList().onSaveInstanceState();
		}
	}

	@Override
	public void onRefreshContext() {
		showLoading();
	}

	@Override
	public void onRestartContext() {
		// Drops the scroll state and the adapter so the restarted load builds the list from
		// scratch.
		listViewState = null;
		if(listAdapter != null) {
			listAdapter.notifyDataSetInvalidated();
			setListAdapter(null);
			listView.setAdapter(null);
		}
		showLoading();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (listAdapter == null){
			showLoading();
		}

		// Startup help screens are queued only when the host is an EventListActivity that allows
		// them and this fragment is visible to the user.
		if (getBaseActivity() instanceof  EventListActivity && ((EventListActivity)getBaseActivity()).canShowHelpScreen() && isVisibleToUser()){
			HelpScreenHelper.showStartupHelpScreens();
		}

		// Reapplies the arguments, which reloads the list if the odds setting changed while the
		// fragment was away.
		update(getArguments());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (listView != null) {
			// A hidden fragment's list may already have been emptied by onStop, so the state kept
			// from onPause is saved instead of the live one.
			if (!isVisible() && listViewState != null) {
				// skryty fragment
				outState.putParcelable(ARG_LIST_VIEW_STATE, listViewState);
            } else {
				// aktivni fragment
				outState.putParcelable(ARG_LIST_VIEW_STATE, listView.getWrappedList().onSaveInstanceState());
			}
		}
		outState.putBoolean(ARG_NO_MATCH_SCREEN_VISIBLE, isNoMatchScreenVisible);
		outState.putInt(ARG_DAY, day);
		outState.putInt(ARG_SPORT_ID, sportId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onSetActionBar() {
		getBaseActivity().setupActionBarDate();
        // Puts the date and the calendar button in the action bar, enables the sport menu and sets
        // its icon on the left button.
        getActionBarFiller().getButtonsManager().setButtonState(ActionBarFiller.ButtonState.SHOW_CALENDAR);
		enableActivitySportMenu();
		ActionBarFiller abf = getActionBarFiller().setupSport(Sports.getById(sportId));
		abf.getButtonsManager().setLeftButtonIcon(R.drawable.layout_sport_menu_icon);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Empties the list; hasData then turns false, so the next load result is applied in full.
		clearListView();
	}

	@Override
	public void update(Bundle args) {
		super.update(args);

		final boolean containsSportId = args.containsKey(ARG_SPORT_ID);
		final boolean containsDay = args.containsKey(ARG_DAY);

		final boolean hasOdds = Settings.getBool(Settings.Keys.ODDS_IN_LIST);

        // Both sport and day are required; a missing key is treated as a programming error.
        if (!containsSportId || !containsDay) {
            throw new IllegalStateException("LeagueListFragment started with insufficient arguments! "
                    + "hasSportId(" + containsSportId + "), hasDay(" + containsDay + ")");
        }

		final int argSportId = args.getInt(ARG_SPORT_ID);

		final int argDay = args.getInt(ARG_DAY);

		// Reloads when the provider needs a rebuild, the sport or day differs, or the odds-in-list
		// setting changed. For example, the same sport and day with odds switched on gives hasOdds
		// true against the stored false, so the list reloads.
		if ((dataProvider != null && dataProvider.rebuildNeeded()) || argSportId != sportId || argDay != day || hasOdds != this.hasOdds) {

            day = argDay;
			sportId = argSportId;

			this.hasOdds = hasOdds;

			setListAdapter(null);

			// The fields are set first because getLoaderId reads them. The loader is only touched
			// while the fragment is resumed: an existing loader is restarted, otherwise a new one
			// is created through the proxy.
			if (isResumed()) {
				LoaderManager loaderManager = getLoaderManager();
				Loader<AbstractLoader.ResponseHolder<EventListEntity>> eventsFromGroupLoader =
                        (Loader<AbstractLoader.ResponseHolder<EventListEntity>>) loaderManager.getLoader(getLoaderId());
                if (eventsFromGroupLoader != null){
                    loaderManager.restartLoader(getLoaderId(), null, loaderManagerProxy);
                } else {
                    loaderManagerProxy.initLoader();
                }
				setActionBar();
			}

		}
	}

	@Override
	protected void cleanActionBar() {
	}
}
