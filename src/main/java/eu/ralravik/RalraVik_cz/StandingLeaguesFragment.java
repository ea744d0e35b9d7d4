/*
 * Shows the leagues of one country for one sport as a list, and opens a league when a row is
 * tapped. The sport id, country id and country name come from the arguments or from saved state
 * through update, which clears the adapter and restarts loading when they change. A
 * StandingListLoader fetches the standings for the whole sport, and onLoadFinished keeps only the
 * chosen country's leagues, wraps them in a StandingLeaguesAdapter and fills the country header
 * and action bar. The list's scroll state is captured in onPause and onSaveInstanceState and
 * reapplied when the view is rebuilt.
 */
package eu.ralravik.RalraVik_cz;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.data.StandingModel;
import eu.ralravik.RalraVik_cz.data.standings.StandingListEntity;
import eu.ralravik.RalraVik_cz.data.standings.country.StandingCountryLeagueEntity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader.LoaderType;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader.ResponseHolder;
import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;
import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy.LoaderCallbacks;
import eu.ralravik.RalraVik_cz.loader.StandingListLoader;
import eu.ralravik.RalraVik_cz.mvp.standing.league.view.LeagueListNavigator;
import eu.ralravik.RalraVik_cz.mvp.view.ActivityFragmentNavigatorManager;
import eu.ralravik.RalraVik_cz.mvp.view.FragmentNavigatorManager;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;
import eu.ralravik.javalib.utils.HashCodeBuilder;

public class StandingLeaguesFragment extends LsFragment implements OnItemClickListener, LoaderCallbacks<ResponseHolder<StandingListEntity>> {

	public static final String TAG = "tag_standing_leagues_fragment";

    private static final String ARG_RECYCLE_AFTER_CONFIGURATION_CHANGED = "ARG_RECYCLE_AFTER_CONFIGURATION_CHANGED";
    private static final String ARG_SPORT_ID = "ARG_SPORT_ID";
    private static final String ARG_COUNTRY_ID = "ARG_COUNTRY_ID";
    private static final String ARG_COUNTRY_NAME = "ARG_COUNTRY_NAME";

    private static final String ARG_LIST_VIEW_STATE = "ARG_LIST_VIEW_STATE";
    
    private int sportId;
    private String countryName;
    private int countryId;

    private ListView listview;
   
    private StandingLeaguesAdapter dataAdapter;

    protected Parcelable listViewState;

    /**
     * Routes loader callbacks to this fragment. It is passed to the loader manager on every
     * restart and is also returned by getLoaderManagerProxy.
     */
    private LoaderManagerProxy<ResponseHolder<StandingListEntity>> loaderManagerProxy = new LoaderManagerProxy<AbstractLoader.ResponseHolder<StandingListEntity>>(this);

    /**
     * Lets shared fragment code check whether the list exists and attach or detach this fragment
     * as its click listener. The two listener methods assume onCreateView has already set
     * listview.
     */
    private FragmentListViewProxy fragmentListViewProxy = new FragmentListViewProxy() {

		@Override
		public boolean hasListView() {
			return listview != null;
		}

		@Override
		public void setListViewClickListener() {
			listview.setOnItemClickListener(StandingLeaguesFragment.this);	
		}

		@Override
		public void unsetListViewClickListener() {
			listview.setOnItemClickListener(null);
		}
    };

    /**
     * Builds the bundle that update requires; if any of the three keys is missing, update throws.
     * The bottom margin goes through the LsFragment helper and is read back by
     * getFragmentViewMarginBottom when the navigator is built.
     */
    public static Bundle makeArguments(int sportId, int countryId, String countryName, int marginBottom) {
        Bundle args = new Bundle();
        args.putInt(ARG_SPORT_ID, sportId);
        args.putInt(ARG_COUNTRY_ID, countryId);
        args.putString(ARG_COUNTRY_NAME, countryName);
        setFragmentViewMarginBottom(args, marginBottom);

        return args;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onAttach runs before onCreate in the fragment lifecycle, so the navigator manager is
        // attached by the time update asks it for a navigator.
        navigatorManager.onAttach(activity);
    }

    private LeagueListNavigator navigator;
    private final FragmentNavigatorManager navigatorManager = new ActivityFragmentNavigatorManager(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the original arguments, because onSaveInstanceState
        // writes the same three keys with the values current at save time.
        if (savedInstanceState != null) {
            update(savedInstanceState);
        } else {
            update(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fetch list view state if exists
        if (savedInstanceState != null) { 
            listViewState = savedInstanceState.getParcelable(ARG_LIST_VIEW_STATE);
        }
        View fragmentView = inflater.inflate(R.layout.fragment_standing_table_leagues, container, false);
        listview = (ListView) fragmentView.findViewById(R.id.lvLeagues);
        listview.setSelector(R.drawable.listview_selector);

        // restore list view state
        if(listViewState != null){
            listview.onRestoreInstanceState(listViewState);
        }
        
        if(listViewState != null){
            listview.onRestoreInstanceState(listViewState);
        }
        
        setHeaderInfo();
        return fragmentView;
    }

    @Override
    public void update(Bundle args) {
        super.update(args);
        
        // A missing key is an error, not a default. For example, a bundle holding only
        // ARG_SPORT_ID produces an exception reporting hasCountry(false) and
        // hasCountryName(false).
        boolean hasSportId = args.containsKey(ARG_SPORT_ID);
        boolean hasCountry = args.containsKey(ARG_COUNTRY_ID);
        boolean hasCountryName = args.containsKey(ARG_COUNTRY_NAME);
        if (!hasSportId || !hasCountry || !hasCountryName) {
            throw new IllegalStateException(StandingLeaguesFragment.class.getSimpleName() + " started with insufficient arguments! hasSportId(" + hasSportId + "), hasCountry(" + hasCountry + "), hasCountryName(" + hasCountryName + ")");
        }

        int sportId = args.getInt(ARG_SPORT_ID);
        int countryId = args.getInt(ARG_COUNTRY_ID);
        String countryName = args.getString(ARG_COUNTRY_NAME);

        if (!compareTo(args)) { // not same
            // The loader id is a hash that includes sport and country, so it is read before the
            // fields change in order to find the loader running under the old key.
            int oldLoaderId = getLoaderId();
            this.sportId = sportId;
            this.countryId = countryId;
            this.countryName = countryName;
            this.navigator = new LeagueListNavigator(getFragmentViewMarginBottom(), sportId, navigatorManager.getNavigator());
            setDataAdapter(null);   // league list depends on country, adapter is rebuilt when loading finishes
            
            // A restart is issued only while the fragment is resumed and only if a loader existed
            // under the old id; the new loader then runs under the id for the new sport and
            // country.
            if (isResumed()) {
                LoaderManager lm = getLoaderManager();
                Loader<Object> loader = lm.getLoader(oldLoaderId);
                if (loader != null) {
                    lm.restartLoader(getLoaderId(), null, loaderManagerProxy);
                }
            }
        }
    }

    @Override
    public boolean compareTo(Bundle args) {
        super.compareTo(args);
        
        int sportId = args.getInt(ARG_SPORT_ID);
        int countryId = args.getInt(ARG_COUNTRY_ID);
        String countryName = args.getString(ARG_COUNTRY_NAME);

        // The values count as the same only when the sport id, country id and country name all
        // match the stored ones.
        if (this.sportId == sportId && this.countryId == countryId && this.countryName.equals(countryName)) {
            return true;
        }
        return false;
    }

    @Override
    public void onRestartContext() {
        getLoaderManager().restartLoader(getLoaderId(), null, loaderManagerProxy);
    }
    
    @Override
    public boolean forceLoadDataOnStart() {
        return true;
    }

    @Override
    public boolean hasData() {
        return (listview != null && listview.getAdapter() != null && dataAdapter != null);
    }

    protected void cleanActionBar() {
    }

    @Override
    public Loader<ResponseHolder<StandingListEntity>> onCreateLoader(int id, Bundle args) {
        // Only the sport id reaches the loader. The country filter is applied afterwards in
        // onLoadFinished, so the id and args parameters are not used here.
        showLoading();
        return new StandingListLoader(getActivity(), sportId);
    }

    @Override
    protected void onSetActionBar() {
        disableActivitySportMenu();
        getActionBarFiller()
            .setBackground(Sports.getById(sportId))
            .setTitle(countryName)
            .setSubTitle("")
            .getButtonsManager()
                .setLeftButtonIcon(R.drawable.layout_back_icon)
                .setButtonState(ActionBarFiller.ButtonState.HIDE_ALL);
    }

    @Override
    public void onLoadFinished(Loader<ResponseHolder<StandingListEntity>> loader, ResponseHolder<StandingListEntity> result) {
        listview.setVisibility(ListView.VISIBLE);
        // A new adapter is built from every result, so refreshed data replaces the rows shown
        // before.
        if (listview.getAdapter() == null || dataAdapter == null) {
            listview.setAdapter(dataAdapter);
            // getLeaguesByCountry narrows the sport-wide result to the leagues of countryId.
            setDataAdapter(new StandingLeaguesAdapter(getActivity(), result.get().getLeaguesByCountry(countryId)));
            listview.setAdapter(dataAdapter);
        } else {
            setDataAdapter(new StandingLeaguesAdapter(getActivity(), result.get().getLeaguesByCountry(countryId)));
            listview.setAdapter(dataAdapter);
        }
        setHeaderInfo();

        setActionBar();
        hideLoading();
    }

    @Override
    public void onLoaderReset(Loader<ResponseHolder<StandingListEntity>> loader) {
        // Clears the saved scroll state and hides the list behind the loading indicator;
        // onLoadFinished makes the list visible again.
        listViewState = null;
        listview.setVisibility(ListView.INVISIBLE);
        showLoading();
    }

    @Override
    protected LoaderManagerProxy getLoaderManagerProxy() {
        return loaderManagerProxy;
    }

    @Override
    public int getLoaderId() {
        // Combines the loader type, sport and country, so each sport and country pair loads under
        // its own id. Changing either value gives a new id, which update relies on when it
        // restarts the loader.
        return HashCodeBuilder.getBuilder()
            .addValue(LoaderType.STANDINGS_LIST.getId())
            .addValue(sportId)
            .addValue(countryId)
            .toHashCode();
    }

    @Override
    public Bundle getLoaderArgs() {
        return null;
    }

    @Override
    public void onRefreshContext() {
    }

    @Override
    public void onNetworkError() {
        showNetworkError();
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        navigatorManager.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (listview != null) {
            // While the fragment is not visible and a state was captured earlier (in onPause or
            // from saved state), that stored state is written. Otherwise the list's live state is
            // saved.
            if (!isVisible() && listViewState != null)
                outState.putParcelable(ARG_LIST_VIEW_STATE, listViewState);
            else {
                outState.putParcelable(ARG_LIST_VIEW_STATE, listview.onSaveInstanceState());
            }
        }

        outState.putBoolean(ARG_RECYCLE_AFTER_CONFIGURATION_CHANGED, true);
        // Written so that onCreate can rebuild the fragment through update(savedInstanceState),
        // which throws if any of these three keys is missing.
        outState.putInt(ARG_SPORT_ID, sportId);
        outState.putInt(ARG_COUNTRY_ID, countryId);
        outState.putString(ARG_COUNTRY_NAME, countryName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // save list view state
        if(listview != null) {
            // Captured here so that onSaveInstanceState can still write it after the fragment
            // stops being visible.
            listViewState = listview.onSaveInstanceState();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // Positions map directly onto the adapter's league list. The navigator built in update
        // receives the league converted into an entity.
        StandingModel clickedObj = (StandingModel) dataAdapter.getItem(position);

        navigator.goTo(StandingCountryLeagueEntity.LeagueBuilder.makeEntity(clickedObj));
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Drops the loader, detaches the adapter from the list and clears the stored adapter, so
        // hasData returns false until the next load.
        getLoaderManager().destroyLoader(AbstractLoader.LoaderType.STANDINGS_LIST.getId());
        if (listview != null) {
            listview.setAdapter(null);
        }
        setDataAdapter(null);
    }

    protected FragmentListViewProxy getFragmentListViewProxy() {
        return fragmentListViewProxy;
    }

    private void setDataAdapter(StandingLeaguesAdapter adapter) {
        // Every adapter change in this class goes through here, including the null resets in
        // update and invalidate, so the list proxy is notified before the field changes.
        fragmentListViewProxy.notifyListAdapterSet(adapter);
        dataAdapter = adapter;
    }

    private void setHeaderInfo() {
        View v = getView();
        if (v != null) {
            // The flag drawable is looked up by resource name; for example, country id 42 gives
            // country_flag_42. getIdentifier returns 0 when no such drawable exists.
            int resFlagId = getActivity().getResources().getIdentifier("country_flag_" + countryId, "drawable", getBaseActivity().getPackageName());

            View countryFlagView = v.findViewById(R.id.country_flag);
            countryFlagView.setBackgroundResource(resFlagId);

            TextView countryNameView = (TextView) v.findViewById(R.id.country_name);
            countryNameView.setText(countryName);
        }
    }
}
