/*
 * Hosts a TabHost whose tabs (matches, live matches, my games, tables) each show their content in
 * a StackFragment placed in list_wrapper_tabcontent under a tag built from the tab position. Tab
 * changes go through onTabChanged, which records the selected position and TabTypes, notifies the
 * activity, sets the action bar buttons, and creates or updates that tab's StackFragment with a
 * list fragment class, tag and arguments (sport id, day, bottom margin). Sport id and day come
 * from a makeArguments bundle or saved state via update, and selectedTabPos survives recreation
 * under "tabid". Public methods such as addFragment, onBackPressed and getRightPaneStackAndClear
 * delegate to the selected tab's StackFragment, looked up by tag on each call. In single-pane mode
 * a global layout listener reapplies the view height as bottom margin to every stacked fragment
 * when the height changes.
 */
package eu.ralravik.RalraVik_cz;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TabHost;

import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;
import eu.ralravik.RalraVik_cz.mvp.standing.country.view.CountryListFragment;
import eu.ralravik.RalraVik_cz.utils.TabTypes;
import eu.ralravik.RalraVik_cz.utils.ViewHelper;
import eu.ralravik.RalraVik_cz.view.AdvertZone;
import eu.ralravik.RalraVik_cz.view.TabsHelper;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.actionbar.view.ButtonsManager;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;

import java.util.ArrayList;
import java.util.EnumSet;

public final class ListWrapperFragment extends LsFragment implements TabHost.OnTabChangeListener {
    /**
     * Implemented by the host activity; onAttach rejects any activity that doesn't, and
     * notifyTabChanged is called on every onTabChanged before the new tab content is built.
     */
    public interface Callbacks {
        public void notifyTabChanged();
    }
    /**
     * Value that onDetach puts back into activityCallbacks, so the activity reference is dropped
     * once the fragment detaches.
     */
    private Callbacks dummyActivityCallbacks;
    private Callbacks activityCallbacks = dummyActivityCallbacks;

    private static final String ARG_SPORT_ID = "ARG_SPORT_ID";
    private static final String ARG_DAY_ID = "ARG_DAY_ID";
    private static final String TAG = "tag_list_wrapper_fragment";

    /**
     * Picks which StackFragment tag getCurrentFragment looks up; it is saved under "tabid",
     * restored in onCreate and applied to the TabHost in onViewCreated.
     */
    private int selectedTabPos = 0;
    private int sportId;
    private int day;
    private TabTypes tabType;
    private TabHost tabHost;

    private MyGames.Callbacks mygamesCountCallback;

    private View mainView;
    private TabsHelper mTabHelper;

    /**
     * Last height seen by the layout listener; it starts at 0, so the first non-zero layout height
     * triggers updateStackFragment.
     */
    private int viewHeight;

    /**
     * Each tab position gets its own tag, e.g. position 2 gives
     * "list_wrapper_fragment_stack_fragment_2", so the stacks of different tabs coexist in the
     * FragmentManager.
     */
    private String getStackFragmentTag(int tabpos) {
        return "list_wrapper_fragment_stack_fragment_"+tabpos;
    }

    /**
     * Builds the bundle that update requires; update throws if either key is missing.
     */
    public static Bundle makeArguments(int day, int sportId) {
        Bundle args = new Bundle();
        args.putInt(ARG_DAY_ID, day);
        args.putInt(ARG_SPORT_ID, sportId);
        return args;
    }

    public static String makeTag() {
        return TAG;
    }

    /**
     * Needs the fragment view to exist, as it looks up android.R.id.tabhost in getView(); setup
     * must run before tabs are added, and clearAllTabs drops tabs from an earlier view before a
     * new TabsHelper is made for the host.
     */
    protected void initTabs(){

		/*
		 * Create and initialize tabs
		 */
        tabHost=(TabHost)getView().findViewById(android.R.id.tabhost);
        tabHost.setup();
        tabHost.clearAllTabs();
        mTabHelper = new TabsHelper(getActivity(), tabHost);

    }


    public TabTypes getActiveTab() {
        return tabType;
    }

    /**
     * Stores the type even while no tabHost exists; with a tabHost it selects the position and
     * forces onTabChanged when that position was already current, so the content and action bar
     * are rebuilt either way.
     */
    public void setActiveTab(TabTypes tabType) {
        this.tabType = tabType;
        if (tabHost != null) {
            // setCurrentTab does not fire the listener when the tab is already selected
            boolean shouldCallOnChangeListener = tabHost.getCurrentTab() == tabType.getTabPosition();
            tabHost.setCurrentTab(this.tabType.getTabPosition());
            if (shouldCallOnChangeListener) {
                onTabChanged(tabType.getTabString());
            }
        }
    }

    /**
     * Goes through the TabHost, so onTabChanged runs only if the position actually changes; before
     * the view exists nothing happens.
     */
    public void selectTab(String tabString) {
        if (tabHost != null) {
            tabHost.setCurrentTab(TabTypes.getTypeByTabName(tabString).getTabPosition());
        }
    }

    @Override
    protected FragmentListViewProxy getFragmentListViewProxy() {
        return null;
    }

    @Override
    protected LoaderManagerProxy getLoaderManagerProxy() {
        return null;
    }

    /**
     * The calendar shows only on MATCHES and the trash button only on MYGAMES, while LIVE_MATCHES
     * and TABLES hide all buttons; any other TabTypes value throws, so a new tab type needs a case
     * here and in getTabFragmentArguments, getTabFragmentClass and getTabFragmentTag.
     */
    private  void setTabActionBar() {
        getBaseActivity();


        ButtonsManager buttonsManager = getActionBarFiller().getButtonsManager();
        switch (tabType) {
            case MATCHES:
                buttonsManager.setButtonState(ActionBarFiller.ButtonState.HIDE_MYGAMES_TRASH);
                buttonsManager.setButtonState(ActionBarFiller.ButtonState.SHOW_CALENDAR);
                break;
            case LIVE_MATCHES:
                buttonsManager.setButtonState(ActionBarFiller.ButtonState.HIDE_ALL);

                break;
            case MYGAMES:
                buttonsManager.setButtonState(ActionBarFiller.ButtonState.HIDE_CALENDAR);
                buttonsManager.setButtonState(ActionBarFiller.ButtonState.SHOW_MYGAMES_TRASH);
                break;
            case TABLES:
                buttonsManager.setButtonState(ActionBarFiller.ButtonState.HIDE_ALL);
                break;
            default:
                throw new IllegalStateException("Cannot setup tab '" + tabType + "'");
        }
    }

    @Override
    public void onTabChanged(String tabString) {
        // Order matters: selectedTabPos and tabType must be set first, because getTabFragmentTag,
        // getTabFragmentClass, getTabFragmentArguments and getCurrentFragment all read them.
        selectedTabPos = tabHost.getCurrentTab();
        tabType = TabTypes.getTypeByTabName(tabString);
        activityCallbacks.notifyTabChanged();

        String newTag = getTabFragmentTag();
        Class<? extends LsFragment> fragmentClass = getTabFragmentClass();
        LsFragmentActivity activity = getBaseActivity();
        // In single-pane mode the wrapper's current height becomes the list's bottom margin;
        // two-pane mode uses 0.
        int contentHeight = activity.isTwoPane() ? 0 : getView().getHeight();
        Bundle newArgs = getTabFragmentArguments(contentHeight);

        setTabActionBar();

        // Tag under which a new stack is committed; getCurrentFragment later finds it through
        // selectedTabPos.
        String stackFragmentTag = getStackFragmentTag(tabType.getTabPosition());
        FragmentManager fm = getFragmentManager();
        // An existing stack for this tab is reused and given the new base fragment arguments; if
        // it is still added, that update is enough and no transaction is made.
        StackFragment newFragment = getCurrentFragment();
        if (newFragment == null) {
            newFragment = new StackFragment();
            newFragment.setArguments(StackFragment.makeArguments(fragmentClass, newTag, newArgs, EnumSet.of(StackFragment.FragmentFlags.BASE_FRAGMENT)));
        } else {
            newFragment.update(StackFragment.makeArguments(fragmentClass, newTag, newArgs, EnumSet.of(StackFragment.FragmentFlags.BASE_FRAGMENT)));
            if (newFragment.isAdded()) {
                return;
            }
            // In two-pane mode a stack that is shown again drops its right-pane entries; the
            // returned list is not used here.
            if (activity.isTwoPane()) {
                newFragment.popRightPaneStack();
            }
        }

        // A transaction can't be committed once the activity is gone or finishing, so the tab
        // switch stops here.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        FragmentTransaction ts = fm.beginTransaction();

        ts.replace(R.id.list_wrapper_tabcontent, newFragment, stackFragmentTag);
        // Each tab switch becomes a back stack entry, and invalidate pops them all at once.
        ts.addToBackStack(null);
        ts.commit();
        // Executing pending transactions right away, only while resumed, lets the new stack be
        // found by tag immediately; otherwise the commit runs later.
        if (isResumed()) {
            fm.executePendingTransactions();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_wrapper, container, false);

        // Keeps the My Games tab count in step with MyGames.count(); it is registered in
        // onViewCreated and removed in onDestroyView, and the null check covers calls after
        // mTabHelper is cleared.
        mygamesCountCallback = new MyGames.Callbacks() {
            @Override
            public void onChange() {
                super.onChange();
                if (mTabHelper != null) {
                    mTabHelper.setMyGamesCount(MyGames.count());
                }
            }
        };
        return view;
    }

    protected void onSetActionBar(){

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the listener is set and the tab selected, since it creates tabHost and
        // mTabHelper.
        initTabs();
		/*
		 * initialization of My Games tab
		 */
        MyGames.addCallbacks(mygamesCountCallback);
        // Called once directly so the count shows at once rather than after the next change.
        mygamesCountCallback.onChange();

        /*
         * Add on change tab listener
         */
        tabHost.setOnTabChangedListener(this);

        // A fresh host already sits on position 0, where setCurrentTab fires no change, so on
        // first creation the first tab is built explicitly; with saved state no rebuild is forced
        // here.
        tabHost.setCurrentTab(selectedTabPos);
        if (selectedTabPos == 0 && savedInstanceState == null) {
            onTabChanged(TabTypes.getTypeByPosition(selectedTabPos).getTabString());
        }

        // Two-pane mode applies margins once now; single-pane mode waits for layout to learn the
        // real height.
        LsFragmentActivity activity = getBaseActivity();
        if (activity.isTwoPane()) {
            updateStackFragment();
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(onLayoutChangeListener);
        }
    }

    /**
     * Fires on every layout pass but acts only when the height differs from viewHeight, e.g. a
     * change from 1200 to 900 pixels applies 900 as bottom margin to every stacked fragment.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onLayoutChangeListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View view = getView();
                    if (view == null) { return; }
                    LsFragmentActivity activity = getBaseActivity();
                    if (activity.isTwoPane()) { return; }
                    int height = view.getHeight();
                    if (height != viewHeight) {
                        viewHeight = height;
                        updateStackFragment();
                    }
                }
            };

    /**
     * Rewrites the bottom margin in each argument bundle held by the selected tab's stack, then
     * asks the stack to update its top fragment; with no stack for the selected tab it does
     * nothing.
     */
    private void updateStackFragment() {
        StackFragment stack = getCurrentFragment();
        if (stack != null) {
            for (Bundle args : stack.getStack()) {
                setFragmentViewMarginBottom(StackFragment.getFragmentArguments(args), viewHeight, true);
            }
            stack.updateTopFragment();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here means later code can call activityCallbacks without a type check.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
        this.activityCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activityCallbacks = this.dummyActivityCallbacks;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from MyGames so it no longer calls into a destroyed view.
        MyGames.removeCallbacks(mygamesCountCallback);
        this.mygamesCountCallback = null;
        tabHost = null;
        mTabHelper = null;
        AdvertZone zone = (AdvertZone) getView().findViewById(R.id.main_advert_zone);
        if (zone != null) {
            zone.destroy();
        }
        ViewHelper.removeOnGlobalLayoutListener(getView(), onLayoutChangeListener);
    }

    @Override
    protected void cleanActionBar() {
    }

    /**
     * Requires a stack for the selected tab, as getCurrentFragment returns null otherwise; returns
     * the right-pane bundles it removed.
     */
    public ArrayList<Bundle> getRightPaneStackAndClear() {
        return getCurrentFragment().popRightPaneStack();
    }

    @Override
    public void onPause() {
        super.onPause();
        AdvertZone zone = (AdvertZone) getView().findViewById(R.id.main_advert_zone);
        if (zone != null) {
            zone.pause();
        }
    }

    /**
     * Looked up fresh on each call rather than cached, so it follows tab changes and fragment
     * recreation; returns null before the tab's first transaction has run.
     */
    private StackFragment getCurrentFragment() {
        String stackFragmentName = getStackFragmentTag(selectedTabPos);
        FragmentManager fm = getFragmentManager();
        return (StackFragment) fm.findFragmentByTag(stackFragmentName);
    }

    /**
     * Pushes the given bundles onto the selected tab's stack within the caller's transaction; one
     * from beginCurrentFragmentTransaction belongs to that stack's child FragmentManager.
     */
    public void addFragment(ArrayList<Bundle> args, FragmentTransaction transaction) {
        StackFragment currentStack = getCurrentFragment();
        currentStack.update(StackFragment.makeArguments(args), transaction);
    }

    public FragmentTransaction beginCurrentFragmentTransaction() {
        StackFragment currentStack = getCurrentFragment();
        return currentStack.getChildFragmentManager().beginTransaction();
    }

    public Class<? extends LsFragment> getStackTopFragmentClass() {
        return getCurrentFragment().getTopFragmentClass();
    }

    public Class<? extends LsFragment> getStackPrevTopFragmentClass() {
        return getCurrentFragment().getPrevTopFragmentClass();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdvertZone zone = (AdvertZone) getView().findViewById(R.id.main_advert_zone);
        if (zone != null) {
            zone.resume();
        }
    }

    /**
     * Invalidates the stack of every tab, not only the selected one, before the back stack is
     * cleared.
     */
    @Override
    public void invalidate() {
        FragmentManager fm = getFragmentManager();
        for (TabTypes tab : TabTypes.values()) {
            String stackFragmentName = getStackFragmentTag(tab.getTabPosition());
            StackFragment stackFragment = (StackFragment) fm.findFragmentByTag(stackFragmentName);
            if (stackFragment != null) {
                stackFragment.invalidate();
            }
        }
        // Pops every entry, including the first one, at once, so the tab change that follows
        // rebuilds the tab content from scratch.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.executePendingTransactions();
    }

    /**
     * A tab with no stack yet counts as being in its base state.
     */
    public boolean isCurrentTabInBaseState() {
        FragmentManager fm = getFragmentManager();
        StackFragment stackFragment = (StackFragment) fm.findFragmentByTag(getStackFragmentTag(selectedTabPos));
        return stackFragment == null || stackFragment.isInBaseState();
    }

    /**
     * Returns true only when the selected stack exists, has fragments above its base and handled
     * the back press itself.
     */
    public boolean onBackPressed(FragmentTransaction transaction) {
        FragmentManager fm = getFragmentManager();
        StackFragment stackFragment = (StackFragment) fm.findFragmentByTag(getStackFragmentTag(selectedTabPos));
        return stackFragment != null && !stackFragment.isInBaseState() && stackFragment.onBackPressed(transaction);
    }

    /**
     * The -1 default is never used because containsKey is checked first; saved state wins over
     * fragment arguments for sport id and day, since onSaveInstanceState writes both keys.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey("tabid")) {
            selectedTabPos = savedInstanceState.getInt("tabid", -1);
        }

        if (savedInstanceState != null) {
            update(savedInstanceState);
        } else {
            update(getArguments());
        }
    }

    private Bundle getTabFragmentArguments(int bottomMargin) {
        Bundle fragmentArgs;
        // LIVE_MATCHES and MYGAMES share EventListFragment and are told apart by the tabType
        // passed in its arguments and its tag.
        switch (tabType) {
            case MATCHES:
                fragmentArgs = LeagueListFragment.makeArguments(sportId, day, bottomMargin);
                break;
            case LIVE_MATCHES:
                fragmentArgs = EventListFragment.makeArguments(sportId, day, tabType, bottomMargin);
                break;
            case MYGAMES:
                fragmentArgs = EventListFragment.makeArguments(sportId, day, tabType, bottomMargin);
                break;
            case TABLES:
                fragmentArgs = CountryListFragment.makeArguments(sportId, bottomMargin);
                break;

            default:
                throw new IllegalStateException("Cannot setup tab '" + tabType + "'");
        }
        return fragmentArgs;
    }

    private Class<? extends LsFragment> getTabFragmentClass() {
        Class<? extends LsFragment> fragmentClass;
        switch (tabType) {
            case MATCHES:
                fragmentClass = LeagueListFragment.class;
                break;
            case LIVE_MATCHES:
                fragmentClass = EventListFragment.class;
                break;
            case MYGAMES:
                fragmentClass = EventListFragment.class;
                break;
            case TABLES:
                fragmentClass = CountryListFragment.class;
                break;

            default:
                throw new IllegalStateException("Cannot setup tab '" + tabType + "'");
        }
        return fragmentClass;
    }

    /**
     * The TABLES tag ignores sport and day, while the others include them, so e.g. MATCHES for
     * another day yields a different tag.
     */
    private String getTabFragmentTag() {
        String tag;
        switch (tabType) {
            case MATCHES:
                tag = LeagueListFragment.makeTag(sportId, day);
                break;
            case LIVE_MATCHES:
                tag = EventListFragment.makeTag(tabType, sportId, day);
                break;
            case MYGAMES:
                tag = EventListFragment.makeTag(tabType, sportId, day);
                break;
            case TABLES:
                tag = CountryListFragment.makeTag();
                break;

            default:
                throw new IllegalStateException("Cannot setup tab '" + tabType + "'");
        }
        return tag;
    }

    /**
     * Called from onCreate with saved state or the creation arguments; a bundle lacking either key
     * throws instead of leaving sportId or day at 0.
     */
    @Override
    public void update(Bundle args) {
        boolean hasSportId = args.containsKey(ARG_SPORT_ID);
        boolean hasDay = args.containsKey(ARG_DAY_ID);
        if (!hasSportId || !hasDay) {
            throw new IllegalStateException("ListWrapperFragment started with insufficient arguments! hasSportId(" + hasSportId + "), hasDay("+hasDay+")");
        }
        sportId = args.getInt(ARG_SPORT_ID);
        day = args.getInt(ARG_DAY_ID);
    }

    /**
     * Writes the same keys update reads, so a recreated fragment keeps its tab, day and sport.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("tabid", selectedTabPos);
        outState.putInt(ARG_DAY_ID, this.day);
        outState.putInt(ARG_SPORT_ID, this.sportId);
        super.onSaveInstanceState(outState);
    }

}
