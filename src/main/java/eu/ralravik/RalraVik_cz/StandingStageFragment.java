/*
 * Shows the stages of one league for a sport and, when a stage is tapped, asks the host activity
 * to open a LeaguePageFragment for it. The sport id and league id arrive through the arguments or
 * saved state and pass through update, which clears the adapter and restarts loading when they
 * change. The league is picked out of the sport-wide StandingListLoader result; its stages fill a
 * StandingStageAdapter, and its country and name fill the header and the action bar title. The
 * host activity must implement Callbacks; a do-nothing implementation stands in before attach and
 * after detach.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.data.StandingModel;
import eu.ralravik.RalraVik_cz.data.standings.StandingListEntity;
import eu.ralravik.RalraVik_cz.data.standings.country.StandingCountryModel;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader.LoaderType;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader.ResponseHolder;
import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;
import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy.LoaderCallbacks;
import eu.ralravik.RalraVik_cz.loader.StandingListLoader;
import eu.ralravik.RalraVik_cz.mvp.league.page.view.LeaguePageFragment;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;

public class StandingStageFragment extends LsFragment implements OnItemClickListener, LoaderCallbacks<ResponseHolder<StandingListEntity>> {

	public static final String TAG = "tag_standing_stage_fragment";

    private static final String ARG_SPORT_ID = "ARG_SPORT_ID";
    private static final String ARG_LEAGUE_ID = "ARG_LEAGUE_ID";

    private static final String ARG_LIST_VIEW_STATE = "ARG_LIST_VIEW_STATE";
    
    private int sportId;
    private String leagueId;

    private ListView listview;
   
    /**
     * Scroll state of the list. It is refreshed in onPause, reapplied in onCreateView and cleared
     * when the loader is reset.
     */
    protected Parcelable listViewState;
    private StandingStageAdapter dataAdapter;
    /**
     * The league picked from the latest load result. It is null until the first onLoadFinished,
     * which is why onSetActionBar checks it before setting a title.
     */
    private StandingModel standingModel;
    private String header;

    private LoaderManagerProxy<ResponseHolder<StandingListEntity>> loaderManagerProxy = new LoaderManagerProxy<ResponseHolder<StandingListEntity>>(this);

    private FragmentListViewProxy fragmentListViewProxy = new FragmentListViewProxy() {

		@Override
		public boolean hasListView() {
			return listview != null;
		}

		@Override
		public void setListViewClickListener() {
			listview.setOnItemClickListener(StandingStageFragment.this);	
		}

		@Override
		public void unsetListViewClickListener() {
			listview.setOnItemClickListener(null);
		}
    };

    /**
     * Holds the two keys that update requires; if either is missing, update throws.
     */
    public static Bundle makeArguments(int sportId, String leagueId, int marginBottom) {
        Bundle args = new Bundle();
        args.putInt(ARG_SPORT_ID, sportId);
        args.putString(ARG_LEAGUE_ID, leagueId);
        setFragmentViewMarginBottom(args, marginBottom);

        return args;
    }

    /**
     * Callback interface that all activities using this fragment must implement.
     */
    public static interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        public void onItemSelected(Class<? extends LsFragment> fragmentClass, String tag, Bundle args);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
    	@Override
    	public void onItemSelected(Class<? extends LsFragment> id, String tag, Bundle args) {
    	}
    };

    /**
     * Swapped to the host activity in onAttach and back to the dummy in onDetach.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // check callbacks
        if (!(activity instanceof Callbacks)) {
             throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        mCallbacks = (Callbacks) activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Saved state comes first, because onSaveInstanceState writes both keys with the values
        // current at save time.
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

        View fragmentView = inflater.inflate(R.layout.fragment_standing_stage, container, false);
        listview = (ListView) fragmentView.findViewById(R.id.listViewStage);
        listview.setSelector(R.drawable.listview_selector);

        // restore list view state
        if(listViewState != null){
            listview.onRestoreInstanceState(listViewState);
        }
        
        return fragmentView;
    }

    @Override
    public void onRestartContext() {
        // Restarts under the fixed id that getLoaderId also returns, discarding the previous
        // result.
        getLoaderManager().restartLoader(LoaderType.STANDINGS_LIST.getId(), null, loaderManagerProxy);
    }
    
    @Override
    public void onRefreshContext() {
    }

    @Override
    public boolean forceLoadDataOnStart() {
        return true;
    }

    @Override
    public boolean hasData() {
        return (listview != null && listview.getAdapter() != null && dataAdapter != null);
    }

    @Override
    public Bundle getLoaderArgs() {
        // nothing
        return null;
    }

    @Override
    public int getLoaderId() {
        // The id is the same for any league, because the loader result covers the whole sport and
        // onLoadFinished picks the league out of it.
        return LoaderType.STANDINGS_LIST.getId();
    }

    @Override
    public void update(Bundle args) {
        super.update(args);
        
        boolean hasSportId = args.containsKey(ARG_SPORT_ID);
        boolean hasLeagueId = args.containsKey(ARG_LEAGUE_ID);
        if (!hasSportId || !hasLeagueId) {
            throw new IllegalStateException(StandingStageFragment.class.getSimpleName() + " started with insufficient arguments! hasSportId(" + hasSportId + "), hasLeagueId(" + hasLeagueId + ")");
        }

        int sportId = args.getInt(ARG_SPORT_ID);
        String leagueId = args.getString(ARG_LEAGUE_ID);

        // Only a change of sport or league clears the adapter. A restart follows only while the
        // fragment is resumed and a loader already exists under the fixed id.
        if (!compareTo(args)) { // not same
            this.sportId = sportId;
            this.leagueId = leagueId;
            setDataAdapter(null);   // stage list depends on league, adapter is rebuilt when loading finishes
            
            if (isResumed()) {
                LoaderManager lm = getLoaderManager();
                Loader<Object> loader = lm.getLoader(LoaderType.STANDINGS_LIST.getId());
                if (loader != null) {
                    lm.restartLoader(LoaderType.STANDINGS_LIST.getId(), null, loaderManagerProxy);
                }
            }
        }
    }

    @Override
    public boolean compareTo(Bundle args) {
        super.compareTo(args);

        int sportId = args.getInt(ARG_SPORT_ID);
        String leagueId = args.getString(ARG_LEAGUE_ID);
        // The values count as the same only when both the sport id and the league id match the
        // stored ones.
        if (this.sportId == sportId && this.leagueId.equals(leagueId)) {
            return true;
        }
        return false;
    }

    @Override
    protected void cleanActionBar() {
    }

    @Override
    public Loader<ResponseHolder<StandingListEntity>> onCreateLoader(int id, Bundle args) {
        showLoading();
        // Only the sport id reaches the loader; leagueId is applied after loading through
        // getLeagueById.
        return new StandingListLoader(getActivity(), sportId);
    }


    @Override
    protected void onSetActionBar() {
        disableActivitySportMenu();
        // setupSport styles the bar for the sport. The title comes from the loaded league, so it
        // stays unset until the first result arrives.
        ActionBarFiller b = getActionBarFiller().setupSport(Sports.getById(sportId));
        b.getButtonsManager().setButtonState(ActionBarFiller.ButtonState.HIDE_ALL).setLeftButtonIcon(R.drawable.layout_back_icon);
        if (standingModel != null) {
            b.setTitle(standingModel.league.getModel().name);
        }
        b.setSubTitle("");
    }
    
    @Override
    public void onLoadFinished(Loader<ResponseHolder<StandingListEntity>> loader, ResponseHolder<StandingListEntity> result) {
        listview.setVisibility(ListView.VISIBLE);
        // Finds the chosen league in the sport-wide result; every step below reads from it.
        standingModel = result.get().getLeagueById(leagueId);
        // A new adapter is built from every result, so refreshed data replaces the rows shown
        // before.
        if (listview.getAdapter() == null || dataAdapter == null) {
            listview.setAdapter(dataAdapter);
            // The stages of the chosen league are passed together with the leagues of the whole
            // result.
            setDataAdapter(new StandingStageAdapter(getActivity(), standingModel.stages, result.get().getLeagues()));
            listview.setAdapter(dataAdapter);
        } else {
            setDataAdapter(new StandingStageAdapter(getActivity(), standingModel.stages, result.get().getLeagues()));
            listview.setAdapter(dataAdapter);
        }
        StandingCountryModel c = standingModel.country.getModel();
        
        // The flag drawable is looked up by name; for example, country id 42 gives
        // country_flag_42. getIdentifier returns 0 when no such drawable exists.
        int resFlagId = getActivity().getResources().getIdentifier("country_flag_" + c.countryId, "drawable", getActivity().getPackageName());
        ImageView countryFlagView = (ImageView) getView().findViewById(R.id.country_flag);
        countryFlagView.setBackgroundResource(resFlagId);
        
        TextView countryNameView = (TextView) getView().findViewById(R.id.country_name);
        countryNameView.setText(c.countryName);
        ((TextView)getView().findViewById(R.id.league_name)).setText(standingModel.league.getModel().name);

        // Called after standingModel is assigned, so onSetActionBar can use the league name as the
        // title.
        setActionBar();
        hideLoading();
    }

    @Override
    public void onLoaderReset(Loader<ResponseHolder<StandingListEntity>> loader) {
        // Clears the scroll state and hides the list behind the loading indicator until the next
        // onLoadFinished shows it.
        listViewState = null;
        listview.setVisibility(ListView.INVISIBLE);
        showLoading();
    }

    @Override
    protected LoaderManagerProxy getLoaderManagerProxy() {
        return loaderManagerProxy;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();

        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (listview != null) {
            // Whenever the list exists, its live state is saved here, whether or not the fragment
            // is visible.
            outState.putParcelable(ARG_LIST_VIEW_STATE, listview.onSaveInstanceState());
        }

        // Both keys are written so that onCreate can rebuild the fragment through
        // update(savedInstanceState), which throws if either key is missing.
        outState.putInt(ARG_SPORT_ID, sportId);
        outState.putString(ARG_LEAGUE_ID, leagueId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // save list view state
        if(listview != null) {
            listViewState = listview.onSaveInstanceState();
        }
    }

    @Override
    public void onNetworkError() {
        showNetworkError();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // The league id is read from the loaded model, not from the leagueId field. The page tag
        // combines it with the stage's table stage id, so each league and stage pair gets its own
        // tag.
        String leagueId = standingModel.league.getId();
        StandingModel.StandingStage clickedObj = (StandingModel.StandingStage)dataAdapter.getItem(position);
        
        // Gathers what the league page receives from the loaded league and the clicked stage, and
        // passes the bottom margin on.
        Bundle args = LeaguePageFragment.makeArguments(sportId, standingModel.getLeagueName(), standingModel.league.getTemplateId(), clickedObj.tableStageId, leagueId,  standingModel.league.getCountryId(), standingModel.league.getCountryName(), standingModel.league.getSeasonId(), clickedObj.standingInfo, getFragmentViewMarginBottom());
        
        mCallbacks.onItemSelected(LeaguePageFragment.class, LeaguePageFragment.getTag(leagueId, clickedObj.tableStageId), args);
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

    private void setDataAdapter(StandingStageAdapter adapter) {
        // Every adapter change goes through here, including the null resets in update and
        // invalidate, so the list proxy is notified before the field changes.
        fragmentListViewProxy.notifyListAdapterSet(adapter);
        dataAdapter = adapter;
    }
}
