/*
 * Runs a detail screen made of a measured header, a horizontally scrolling row of tabs and one
 * child TabFragment for the selected tab, all driven by a ParentFragmentAdapter built from a
 * nested adapter-arguments bundle. Arguments enter through update(), which creates or replaces the
 * adapter and records the tab to start on. The loader then hands data to onLoadFinished, which
 * inflates and fills the header, measures it and sets the action bar. TabsHelper builds one view
 * per adapter tab and, when one is selected, calls back into onTabChanged, which swaps child
 * fragments and keeps each tab's saved state in a map keyed by Tab. That map, the selected tab and
 * the tab scroll offset are written in onSaveInstanceState and read back by onCreate and update.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.Loader;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.HelpScreen;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.LsFragment;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.RightPaneFragment;
import eu.ralravik.RalraVik_cz.SportActivity;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.utils.ViewHelper;
import eu.ralravik.RalraVik_cz.view.AdvancedHorizontalScrollView;
import eu.ralravik.RalraVik_cz.view.AdvertZone;
import eu.ralravik.RalraVik_cz.view.FragmentScrollWrapperView;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Gets its data through LoaderManagerProxy callbacks and acts as the wrapped fragment of a
 * FragmentScrollWrapperView, so header scrolling and list touches are coordinated through the
 * overrides below.
 */
public class ParentFragment extends LsFragment implements RightPaneFragment, LoaderManagerProxy.LoaderCallbacks<AbstractLoader.ResponseHolder>, FragmentScrollWrapperView.WrappedFragment {
    private static final String ARG_ADAPTER_ARGUMENTS = "ARG_ADAPTER_ARGUMENTS";
    private static final String ARG_TABS_SCROLL_X = "ARG_TABS_SCROLL_X";
    private static final String ARG_SELECTED_TAB = "ARG_SELECTED_TAB";
    private static final String ARG_TAB_FRAGMENT_FLAGS = "ARG_TAB_FRAGMENT_FLAGS";
    /**
     * Read once by update(), which then writes null under this key in the same bundle, so a bundle
     * that is applied again does not jump back to that tab.
     */
    public static final String ARG_START_ON_TAB = "ARG_START_ON_TAB";
    /**
     * Joined with Tab.getIdent() to tag each child TabFragment, which lets onTabChanged find an
     * existing fragment for a tab by tag.
     */
    private static final String TABS_TAG_PREFIX = "detail_tab_fragment_";
    protected FragmentScrollWrapperView rootView;
    protected TabFragment currentTabFragment;
    /**
     * Height of the tab host, taken in measureHeaderView and subtracted in getMaxScroll.
     */
    protected int tabsHeight;
    /**
     * Header height from measureHeaderView, and later overwritten by the root layout listener with
     * rootView's current height.
     */
    protected int headerHeight;
    protected ViewGroup viewParent;
    /**
     * Restored from saved state in onCreate and applied to the tab scroll view in onViewCreated.
     */
    protected int tabsScrollX = 0;
    protected Tab selectedTab;
    protected Parcelable listViewState = null;

    @Override
    public boolean delegateTouchToList(MotionEvent ev) {
        TabFragment tf = getTabFragment();
        return tf.getListView().onTouchEvent(ev);
    }

    public FragmentScrollWrapperView getRootView() {
        return rootView;
    }

    public TabFragment getTabFragment() {
        return currentTabFragment;
    }

    private LayoutInflater inflater;
    private ViewGroup headerViewWrapper;
    private View headerView;
    private boolean headerViewInflated;
    private TabsHelper mTabHelper;
    private ViewTreeObserver.OnGlobalLayoutListener rootViewChangeListener;
    private ViewGroup mTabHost;
    /**
     * Built with this fragment as callbacks, so loader creation and results come back to
     * onCreateLoader and onLoadFinished here.
     */
    private LoaderManagerProxy<AbstractLoader.ResponseHolder> loaderManagerProxy = new LoaderManagerProxy<>(this);
    private ParentFragmentAdapter<AbstractLoader.ResponseHolder> fragmentAdapter;
    private int bannerViewHeight;
    private View bannerView;
    /**
     * Registered by showAdBanner and removed in onDestroyView; it keeps the last seen banner
     * height so the tab content's bottom margin is only reset when the height actually changes.
     */
    private ViewTreeObserver.OnGlobalLayoutListener bannerViewLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            final int currentBannerHeight = bannerView.getHeight();
            if(currentBannerHeight != bannerViewHeight){
                bannerViewHeight = currentBannerHeight;
                setViewMarginBottom(tabFragmentWrapper, bannerViewHeight);
            }
        }
    };
    private View tabFragmentWrapper;

    /**
     * Child fragment state for each tab, filled on tab switches and in onSaveInstanceState; the
     * whole map goes into the saved bundle under ARG_TAB_FRAGMENT_FLAGS and is read back in
     * update().
     */
    private HashMap<Tab, Fragment.SavedState> fragmentDetailTabsSavedState = new HashMap<Tab, Fragment.SavedState>();
    /**
     * True from onPause until onStop; while set, onResume skips the forced reload and initTabs
     * still selects a tab even though the fragment is not resumed.
     */
    private boolean isJustPaused;
    private ViewTreeObserver.OnGlobalLayoutListener tabsLayoutChangeListener;

    private Fragment.SavedState getTabFragmentSavedState(Tab detailTab) {
        // Gives null for a tab whose state was never saved, which onTabChanged treats as "start
        // the new fragment fresh".
        return fragmentDetailTabsSavedState.containsKey(detailTab) ? fragmentDetailTabsSavedState.get(detailTab) : null;
    }

    private Bundle getTabFragmentArguments() {
        // Uses the tab TabsHelper marks as selected; selectTab stores the new tab's ident before
        // calling onTabChanged, so these arguments belong to the tab being opened.
        Tab selectedTab = mTabHelper.getCurrentTab();
        return FragmentFactory.makeTabFragmentArguments(fragmentAdapter, selectedTab);
    }

    /**
     * Builds the bundle update() expects; adapterArguments must be non-null or update throws
     * IllegalStateException, while startOnTab may be null to keep the default tab.
     */
    public static Bundle makeArguments(Bundle adapterArguments, Tab startOnTab) {
        Bundle rtrn = new Bundle();
        rtrn.putBundle(ARG_ADAPTER_ARGUMENTS, adapterArguments);
        rtrn.putSerializable(ARG_START_ON_TAB, startOnTab);
        return rtrn;
    }

    /**
     * measure header view in tallest case
     * @return boolean true if size of header has changed
     */
    private boolean measureHeaderView() {
        // Measures the whole detail group against the display size and compares the result with
        // the previous headerHeight to report whether the header size changed.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        rootView.measure(display.getWidth(), display.getHeight());
        int measuredHeight = rootView.getMeasuredHeight();
        boolean headerSizeHasChanged = measuredHeight != headerHeight;
        headerHeight = measuredHeight;
        // Stored for getMaxScroll, which subtracts it so the tab host stays visible at full
        // scroll.
        tabsHeight = rootView.findViewById(R.id.tabhost).getMeasuredHeight();

        // Sizes the header background to the header view's measured height so the background
        // covers the header.
        headerViewWrapper.findViewById(R.id.header_background).getLayoutParams().height = headerView.getMeasuredHeight();

        return headerSizeHasChanged;
    }

    private void onTabFeedUpdated(AbstractLoader.ResponseHolder data) {
        // The adapter decides whether the load is complete; only then is the loading indicator
        // hidden.
        boolean done = fragmentAdapter.onLoadFinished(this, data);
        if (done) {
            hideLoading();
        }
    }

    /**
     * A null tab keeps the current selectedTab; the choice is applied at once only when resumed
     * and visible, otherwise it waits for onResume or initTabs.
     */
    private void selectStartTab(Tab tab) {
        if (tab != null) {
            this.selectedTab = tab;
        }
        if (isResumed() && isVisible()) {
            selectTabIfLoadedBeforeResume();
        }
    }

    /**
     * select the remembered tab (or the default one) when tabs are already initialized
     */
    private void selectTabIfLoadedBeforeResume() {
        // mTabHelper is null until initTabs runs, so until then only the selectedTab field is
        // updated and the tab views are left alone.
        if (this.mTabHelper != null) {
            Tab selected = this.mTabHelper.selectTabOrDefault(selectedTab);
            this.selectedTab = selected;
        }
    }

    public void initTabs() {
        // Creating TabsHelper builds the tab views; a tab is selected now only when resumed or
        // just paused, otherwise onResume selects it through selectTabIfLoadedBeforeResume.
        this.mTabHelper = new TabsHelper(this, this.mTabHost, fragmentAdapter);
        if (isResumed() || isJustPaused) {
            Tab tab = mTabHelper.selectTabOrDefault(selectedTab);
            this.selectedTab = tab;
            Kocka.log("InitTabs: " + selectedTab);
        }
    }

    @Override
    protected FragmentListViewProxy getFragmentListViewProxy() {
        return null;
    }

    @Override
    public boolean compareTo(Bundle arguments) {
        // The returned value comes from the adapter's comparison of the nested adapter arguments
        // alone.
        super.compareTo(arguments);
        return fragmentAdapter.compareArguments(arguments.getBundle(ARG_ADAPTER_ARGUMENTS));
    }

    public Parcelable getListViewState() {
        return listViewState;
    }

    @Override
    public int getMaxScroll() {
        // For example, headerHeight 600, tabs moved by -40 and tabsHeight 80 give getHeaderHeight
        // 560 and a maximum scroll of 480.
        return getHeaderHeight() - tabsHeight;
    }

    public int getHeaderHeight() {
        return headerHeight + getTabsMovedY();
    }

    public int getTabsMovedY() {
        // 0 before the tabs exist; after that TabsHelper reports -1 until the tabs wrapper has a
        // nonzero height.
        return (mTabHelper == null) ? 0 : mTabHelper.getTabsMovedY();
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
    public int getLoaderId() {
        // The id depends on the adapter, so update() reads it before replacing the adapter and
        // destroys the loader under the old id.
        return fragmentAdapter.getLoaderId();
    }

    @Override
    public boolean hasData() {
        return fragmentAdapter.hasData();
    }

    @Override
    public boolean forceLoadDataOnStart() {
        // Loading on start is not forced here; onResume calls loaderManagerProxy.forceLoad instead
        // when the fragment was not just paused.
        return false;
    }

    @Override
    public void onRefreshContext() {
        showLoading();
    }

    @Override
    public void onRestartContext() {
        showLoading();
    }

    /**
     * Restores the selected tab and tabs scroll position, then applies saved state or arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null){
            this.selectedTab = (Tab) savedInstanceState.getSerializable(ARG_SELECTED_TAB);
            this.tabsScrollX = savedInstanceState.getInt(ARG_TABS_SCROLL_X);
        }

        Bundle arguments;
        // onSaveInstanceState writes adapter arguments and the per-tab state map under the same
        // keys update() reads, so the saved bundle can stand in for the original arguments.
        if (savedInstanceState != null) {
            arguments = savedInstanceState;
        } else {
            arguments = getArguments();
        }
        update(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The detail group starts invisible and is shown in onLoadFinished; the inflater, tab host
        // and header placeholder are kept for header inflation and tab building later.
        viewParent = (ViewGroup) inflater.inflate(
                R.layout.fragment_event_detail, container, false);

        // detail
        this.rootView = (FragmentScrollWrapperView) viewParent.findViewById(R.id.fragment_event_detail_group);
        // Hands this fragment to the wrapper, which uses the WrappedFragment methods implemented
        // here.
        this.rootView.setFragment(this);
        this.rootView.setVisibility(View.INVISIBLE);

        this.inflater = inflater;
        mTabHost = (ViewGroup) viewParent.findViewById(R.id.tabhost);
        headerViewWrapper = (ViewGroup) viewParent.findViewById(R.id.header_placeholder);
        return viewParent;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the layout listeners and drops view references tied to the old view;
        // clearing headerViewInflated makes setupHeaderView inflate a new header into the next
        // view, and the adapter data is set to null.
        super.onDestroyView();
        if (this.rootView != null) {
            ViewHelper.removeOnGlobalLayoutListener(this.rootView, this.rootViewChangeListener);
        }
        this.headerViewWrapper = null;
        this.headerView = null;
        this.rootView = null;
        this.fragmentAdapter.setData(null);
        this.headerViewInflated = false;
        if (this.mTabHelper != null) {
            this.mTabHelper = null;
        }
        if(bannerView != null){
            ViewHelper.removeOnGlobalLayoutListener(bannerView, bannerViewLayoutChangeListener);
        }

        if(tabsLayoutChangeListener != null && getView() != null){
            AdvancedHorizontalScrollView scrollView = (AdvancedHorizontalScrollView) getView().findViewById(R.id.detail_tabs_scroll_view);
            if(scrollView != null){
                ViewHelper.removeOnGlobalLayoutListener(scrollView, tabsLayoutChangeListener);
            }
        }

        // destroy ads
        AdvertZone adZone = (AdvertZone)getView().findViewById(R.id.detail_zone);
        if(adZone != null){
            adZone.destroy();
        }
    }

    @Override
    public void update(Bundle args) {
        super.update(args);
        Bundle adapterArguments = args.getBundle(ARG_ADAPTER_ARGUMENTS);
        if (adapterArguments == null) {
            throw new IllegalStateException("Missing adapter arguments!");
        }

        // Only replaced when the key is present, so plain arguments from makeArguments keep the
        // map already held.
        if(args.containsKey(ARG_TAB_FRAGMENT_FLAGS)){
            this.fragmentDetailTabsSavedState = (HashMap<Tab, Fragment.SavedState>) args.getSerializable(ARG_TAB_FRAGMENT_FLAGS);
        }

        Tab startOnTab = (Tab) args.getSerializable(ARG_START_ON_TAB);
        // forget the tab to be started
        args.putSerializable(ARG_START_ON_TAB, null);

        // First call: create the adapter and fall back to its default tab only if onCreate
        // restored no selected tab.
        if (fragmentAdapter == null) {
            fragmentAdapter = FragmentFactory.makeParentFragmentAdapter(adapterArguments);
            if (selectedTab == null) {
                selectedTab = fragmentAdapter.getDefaultTab();
            }
            selectStartTab(startOnTab);
        } else {
            // Later call with an existing adapter: the arguments are validated and the action bar
            // refreshed; identical arguments only change the start tab.
            fragmentAdapter.validateArguments(adapterArguments);
            setActionBar();
            boolean same = fragmentAdapter.compareArguments(adapterArguments);
            if (same) {
                selectStartTab(startOnTab);
            } else {
                // Read before the adapter is replaced, because the new adapter may report another
                // loader id.
                int loaderId = getLoaderId();
                fragmentAdapter = FragmentFactory.makeParentFragmentAdapter(adapterArguments);
                if (startOnTab != null) {
                    selectedTab = startOnTab;
                }
                // When not resumed the old loader is left as is; onResume then forces a load
                // through the proxy.
                if (isResumed()) {
                    getLoaderManager().destroyLoader(loaderId);
                    loaderManagerProxy.initLoader();
                }
            }
        }
    }

    /**
     * Does nothing without adapter data or without a view; otherwise the adapter fills the detail
     * group and the header is measured again.
     */
    public void updateHeader() {
        if (fragmentAdapter.hasData()) {
            if (rootView != null) {
                fragmentAdapter.fillDetailView(rootView);

                measureHeaderView();
            }
        }
    }

    @Override
    protected void cleanActionBar() {
        fragmentAdapter.clearActionBar(getActionBarFiller());
    }

    @Override
    protected void onSetActionBar() {
        // Only when the activity allows this fragment to use the action bar: two-pane shows the
        // close-right-pane button, single pane hides all buttons, shows a back icon and turns off
        // the sport menu, and the adapter fills the rest.
        SportActivity activity = getBaseActivity();
        if (activity.actionBarAccessPermitted(this)) {
            ActionBarFiller filler = getActionBarFiller();

            if (activity.isTwoPane()) {
                filler.getButtonsManager().setButtonState(ActionBarFiller.ButtonState.SHOW_CLOSE_RIGHTPANE);
            } else {
                filler.getButtonsManager().setButtonState(ActionBarFiller.ButtonState.HIDE_ALL).setLeftButtonIcon(R.drawable.layout_back_icon);

                disableActivitySportMenu();
            }
            activity.setShareButtonDetailViewParent(viewParent);

            fragmentAdapter.fillActionBar(filler);
        }
    }

    @Override
    public Loader<AbstractLoader.ResponseHolder> onCreateLoader(int id, Bundle args) {
        // The loading indicator is shown whenever a loader is created, and the adapter builds the
        // loader with the application context.
        showLoading();
        return fragmentAdapter.makeLoader(getActivity().getApplicationContext());
    }

    @Override
    public void onLoadFinished(Loader<AbstractLoader.ResponseHolder> loader, AbstractLoader.ResponseHolder data) {
        // The first delivery, while the adapter has no data, builds the header and registers the
        // root layout listener; later deliveries just refill the header, tabs and action bar.
        rootView.setVisibility(View.VISIBLE);
        if (fragmentAdapter.hasData()) {
            fragmentAdapter.setData(data);
            updateHeader();
            onTabFeedUpdated(data);
            setActionBar();
        } else {
            fragmentAdapter.setData(data);

            // change header when is needed
            setupHeaderView();
            // The placeholder header is swapped for the adapter's header at the same child index;
            // an index of -1 means the header is not a child of rootView, and then header filling
            // is skipped.
            View oldHeader = rootView.findViewById(R.id.fragment_event_detail_header);
            int headerindex = rootView.indexOfChild(oldHeader);
            if (headerindex != -1) {
                // The adapter may hand back the recycled old header itself, so the views are
                // swapped only when a different view comes back, keeping the original order in
                // rootView.
                EventListAdapter.EventListSettings els = new EventListAdapter.EventListSettings(inflater,
                        getResources(), getActivity().getApplicationContext(), null, 0, false, null, null);
                els.recycle(oldHeader, rootView, inflater);
                View newHeader = fragmentAdapter.fillHeaderView(els);
                newHeader.setId(R.id.fragment_event_detail_header);
                if (newHeader != oldHeader) {
                    rootView.removeView(oldHeader);
                    rootView.addView(newHeader, headerindex);
                }

                updateHeader();
            }

            onTabFeedUpdated(data);

            getView().setVisibility(View.VISIBLE);

            // Tracks rootView height as the header height and tells the current tab fragment when
            // it changes, so the tab list can adjust to the new header size.
            rootViewChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (rootView != null) {
                        int current = rootView.getHeight();
                        boolean headerSizeChanged = current != headerHeight;
                        headerHeight = current;
                        if (headerSizeChanged && currentTabFragment != null) {
                            currentTabFragment.notifyParentHeaderHeightChange();
                        }
                    }
                }
            };
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(rootViewChangeListener);

            setActionBar();
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Data is cleared and the loading indicator shown until the loader delivers again.
        fragmentAdapter.setData(null);
        showLoading();
    }

    public void setListViewState(Parcelable state) {
        listViewState = state;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a pause without a stop in between, the data and tab selection are kept and no
        // reload is forced; otherwise the tab is reselected and a load is forced.
        if (!this.isJustPaused) {
            selectTabIfLoadedBeforeResume();
            showLoading();

            loaderManagerProxy.forceLoad();
        }
        AdvertZone adZone = (AdvertZone)getView().findViewById(R.id.detail_zone);
        if(adZone != null){
            adZone.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reset in onStop, so only a resume that follows a pause without a stop skips the reload.
        isJustPaused = true;
        AdvertZone adZone = (AdvertZone)getView().findViewById(R.id.detail_zone);
        if(adZone != null){
            adZone.pause();
        }
    }

    @Override
    public void onStop() {
        // Cleared so the next onResume reselects the tab and forces a fresh load.
        isJustPaused = false;
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again the action bar is refreshed only if data exists, and the loading
        // indicator is shown either way.
        if (!hidden) {
            if (fragmentAdapter.hasData()) {
                setActionBar();
            }
            showLoading();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The stored list state is dropped, so getListViewState returns null after a configuration
        // change.
        listViewState = null;
    }

    private void setupHeaderView() {
        // Inflates the adapter's header layout at most once per view; inflating without attaching
        // and then calling addView puts it into the header placeholder.
        if (this.headerViewInflated == false) {
            int headerLayoutId = fragmentAdapter.getHeaderLayoutId();
            headerView = inflater.inflate(headerLayoutId, headerViewWrapper, false);
            headerViewWrapper.addView(headerView);
            headerViewInflated = true;
        }
    }

    /**
     * routine is triggered by clicking on DetailTab
     * checking if it is not the same tab we clicked previously in case fragmentId do not match
     * then get TabFragment representing current fragment - remove the child fragment and replace with new
     * in case when child fragment has same tag and childManager contains that fragment just remove pointer to
     * old and set new one...
     *
     * @param tabId representing unique tabId from DetailTab
     */
    public void onTabChanged(String tabId) {
        // Ignored until the fragment is resumed and the adapter has data.
        if (isResumed() && fragmentAdapter.hasData()) {
            Tab newTab = fragmentAdapter.getTabById(tabId);
            // old tab id = tab hosted in LsFragment or it is actual tab
            Tab oldTabId = currentTabFragment != null ? currentTabFragment.getDetailTab() : selectedTab;

            // Looks for a child fragment already tagged for the new tab, so an existing fragment
            // is reused instead of being created again.
            String currentTabFragmentTag = TABS_TAG_PREFIX + newTab.getIdent();
            TabFragment currentTab = (TabFragment) getChildFragmentManager().findFragmentByTag(currentTabFragmentTag);

            if (oldTabId == newTab && currentTab != null && currentTab.isAdded() && currentTab.isVisible()) {
                // if old tab is same as actual tab used by adapter and
                // if this tab already exists and is visible then do not do anything
                currentTabFragment = currentTab;
                selectedTab = newTab;
                currentTabFragment.notifyBecomeVisible();
            } else {
                // Arguments and saved state are read before selectedTab changes, and only a newly
                // created fragment receives them.
                Bundle newfragmentArguments = getTabFragmentArguments();
                Fragment.SavedState newSavedState = getTabFragmentSavedState(newTab);

                FragmentManager fragmentManager = getChildFragmentManager();

                if (currentTabFragment != null && currentTabFragment.isAdded()) {
                    // old tab contains unstopped fragment, so add its state
                    updateTabFragmentSavedState(oldTabId, fragmentManager.saveFragmentInstanceState(currentTabFragment));
                }
                // Set after the old tab's state is saved, because oldTabId was taken from the
                // current fragment or the previous selectedTab.
                selectedTab = newTab;

                // create the tab fragment unless it exists already
                if (currentTab == null) {
                    // A fragment found by tag is reused unchanged; a new one gets the tab's saved
                    // state, if any, and its arguments before being added.
                    currentTab = new TabFragment();
                    if(newSavedState != null){
                        currentTab.setInitialSavedState(newSavedState);
                    }
                    currentTab.setArguments(newfragmentArguments);
                }
                currentTabFragment = currentTab;

                // executePendingTransactions runs the replace at once, so the new tab fragment is
                // attached before this method returns.
                fragmentManager.beginTransaction().replace(R.id.event_detail_tabcontent, currentTab, currentTabFragmentTag).commit();
                fragmentManager.executePendingTransactions();
            }
        }
    }

    /**
     * Overwrites any earlier state saved for the same tab.
     */
    private void updateTabFragmentSavedState(Tab tabId, Fragment.SavedState savedState) {
        fragmentDetailTabsSavedState.put(tabId, savedState);
    }

    /**
     * The current tab's state is put into the map first so the saved map covers the visible tab;
     * the adapter then writes its own arguments, which update() needs to rebuild the adapter.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save state of current tab fragment
        if (currentTabFragment != null) {
            updateTabFragmentSavedState(currentTabFragment.getDetailTab(), getChildFragmentManager().saveFragmentInstanceState(currentTabFragment));
        }

        outState.putSerializable(ARG_SELECTED_TAB, selectedTab);
        // Without a view no scroll offset is stored, and onCreate then reads the Bundle default of
        // 0.
        if(getView() != null){
            AdvancedHorizontalScrollView tabsScrollView = (AdvancedHorizontalScrollView) getView().findViewById(R.id.detail_tabs_scroll_view);
            outState.putInt(ARG_TABS_SCROLL_X, tabsScrollView.getScrollX());
        }
        outState.putSerializable(ARG_TAB_FRAGMENT_FLAGS, fragmentDetailTabsSavedState);
        Bundle adapterArguments = new Bundle();
        fragmentAdapter.onSaveInstanceState(adapterArguments);
        outState.putBundle(ARG_ADAPTER_ARGUMENTS, adapterArguments);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onAnimationEnd() {
        // The banner appears only after the enter animation ends, or straight away when there is
        // no animation.
        super.onAnimationEnd();
        showAdBanner();
    }

    @Override
    protected void onNoAnimation() {
        super.onNoAnimation();
        showAdBanner();
    }

    /**
     * after animation of entering of activity end, make ad banner visible
     */
    private void showAdBanner() {
        // ViewStub.inflate replaces the stub in the hierarchy, so later calls find no stub and the
        // banner is inflated only once per view.
        View view = getView();
        if(view != null){
            ViewStub bannerStub =  (ViewStub) view.findViewById(R.id.ad_banner_stub);
            if(bannerStub != null){
                bannerView = bannerStub.inflate();
                // The banner's height drives the bottom margin of the tab content through
                // bannerViewLayoutChangeListener.
                bannerView.getViewTreeObserver().addOnGlobalLayoutListener(bannerViewLayoutChangeListener);
            }
        }
    }

    /**
     * Making sure that when animation is in progress then
     * help screen is hidden.
     */
    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        HelpScreen.hide(HelpScreen.Type.DETAIL, false);
    }

    @Override
    public void notifyScrollStateChanged(int state) {
        // not needed
    }

    @Override
    public void onNetworkError() {
        // Network failures from loading are shown through the base class's network error display.
        showNetworkError();
    }

    @Override
    protected void onDialogHidden(DialogManager.Types type) {

        // The help screen is shown only once the loading dialog hides, data exists and the
        // fragment is visible to the user.
        if(type == DialogManager.Types.LOADING){
            if(fragmentAdapter.hasData()){
                if (isVisibleToUser()) {
                    fragmentAdapter.showHelpScreen();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The whole view stays invisible until the first load result makes it visible; the saved
        // tab scroll offset is restored and the tab content wrapper is kept for the banner margin.
        view.setVisibility(View.INVISIBLE);
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.detail_tabs_scroll_view).scrollTo(tabsScrollX, 0);
        tabFragmentWrapper = view.findViewById(R.id.event_detail_tabcontent);
    }

    /**
     * Builds one view per adapter tab inside the tab host, maps each position to its Tab, tracks
     * the selected view and ident, and calls onTabChanged on selection.
     */
    public class TabsHelper {
        private final Sport eventSport;
        private HashMap<Integer, Tab> tabs;
        private LayoutInflater layoutInflater;
        private LsFragment mFragment;
        private ViewGroup mTabHost;
        private ViewGroup selectedTab = null;
        public static final String TAB_ID = "tabid";
        private ParentFragmentAdapter<?> event;
        /**
         * Holds the ident of the selected tab; getCurrentTab matches against it.
         */
        private String selPosition;
        private TabHost.TabSpec mSpec;
        /**
         * -1 means the offset is not yet computed; getTabsMovedY fills it once the tabs wrapper
         * has a height.
         */
        private int tabsMovedY = -1;

        private void clearAllTabs() {
            this.mTabHost.removeAllViews();
            this.tabs = new HashMap<Integer, Tab>();
        }

        /**
         * Tabs are built straight away in the constructor, which returns early without building
         * them if the fragment has no view.
         */
        public TabsHelper(LsFragment mFragment, ViewGroup mTabHost, ParentFragmentAdapter event) {
            this.mTabHost = mTabHost;
            this.mFragment = mFragment;
            this.event = event;
            eventSport = event.getSport();
            this.tabs = new HashMap<Integer, Tab>();
            layoutInflater = (LayoutInflater) App.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            initTabs();
        }

        /**
         * For three tabs: position 0 keeps full widths and loses its right separator and
         * background; position 1 gets a halved left separator and text margin and also loses them;
         * position 2 hides its left separator and keeps its right separator and background. A
         * single tab hides its left separator and right background but keeps its right separator.
         */
        private ViewGroup createTabView(ViewGroup mTabHost,
                                      String title, int icon, int currentTabPosition, int tabsTotalCount) {
            ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.detail_tabs_bg, mTabHost, false);
            TextView tv = (TextView) view.findViewById(R.id.tabsText);
            tv.setText(title);

            if(currentTabPosition+1 == tabsTotalCount){
                view.findViewById(R.id.left_separator).setVisibility(View.GONE);
                // if we have also single tab then also gone right separator
                if(tabsTotalCount == 1){
                    view.findViewById(R.id.right_bg_separator).setVisibility(View.GONE);
                }
            }
            if(currentTabPosition != 0){
                // dividing widths and margins of leftSeparator and backgrounds due smaller width usage
                View leftSeparatorView = view.findViewById(R.id.left_separator);
                ViewGroup.LayoutParams leftSeparatorLP = leftSeparatorView.getLayoutParams();
                leftSeparatorLP.width = leftSeparatorLP.width / 2;
                leftSeparatorView.setLayoutParams(leftSeparatorLP);

                // Reuses the same halved LayoutParams instance, so the right background separator
                // takes the same width as the left separator.
                view.findViewById(R.id.right_bg_separator).setLayoutParams(leftSeparatorLP);

                RelativeLayout.LayoutParams tvLP = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                tvLP.leftMargin = tvLP.leftMargin / 2;
                tv.setLayoutParams(tvLP);
            }

            // removing right separator and background for all but the last tab
            if(currentTabPosition+1 != tabsTotalCount){
                view.findViewById(R.id.right_bg_separator).setVisibility(View.GONE);
                view.findViewById(R.id.right_separator).setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Rebuilds all tabs from the adapter's sorted list, then wires the scroll indicators and a
         * one-shot layout listener that moves the tabs and updates the indicators.
         */
        private void initTabs() {
            // tabs can be built only once the fragment view exists
            if (ParentFragment.this.getView() != null) {

                clearAllTabs();

                // Keys run 0 to n-1 in the same order as the child views added to mTabHost, which
                // selectTab relies on when it calls getChildAt with a position.
                int currentTabId = 0;
                final ArrayList<? extends Tab> sortedDetailTabs = this.event.getSortedDetailTabs();
                for (Tab detailTab : sortedDetailTabs) {
                    tabs.put(currentTabId, detailTab);
                    View tabCreated = setupTab(mTabHost, detailTab.getTitle(eventSport), R.drawable.ic_launcher, currentTabId, sortedDetailTabs.size(), detailTab);
                    mTabHost.addView(tabCreated);
                    currentTabId++;
                }

                final AdvancedHorizontalScrollView scrollView = (AdvancedHorizontalScrollView) ParentFragment.this.getView().findViewById(R.id.detail_tabs_scroll_view);

                final View scollIndicatorLeft = ParentFragment.this.getView().findViewById(R.id.tabs_scroll_indicator_left);
                final View scollIndicatorRight = ParentFragment.this.getView().findViewById(R.id.tabs_scroll_indicator_right);

                // Each scroll change updates the left and right scroll indicators.
                scrollView.setOnScrollListener(new AdvancedHorizontalScrollView.OnScrollListener() {
                    @Override
                    public void onScrollChanged(int x, int y, int oldX, int oldY) {
                        checkScrollIndicators(scrollView, scollIndicatorLeft, scollIndicatorRight);
                    }
                });

                // The listener field belongs to the outer fragment and is also removed in
                // onDestroyView, so any earlier one is dropped before it is replaced.
                if(tabsLayoutChangeListener != null){
                    ViewHelper.removeOnGlobalLayoutListener(scrollView, tabsLayoutChangeListener);
                }
                tabsLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onGlobalLayout() {

                        // The listener removes itself on the first layout, using the method name
                        // the running SDK level provides.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }

                        if(ParentFragment.this.getView() != null){
                            // move tabs up based on expanded or not expanded yet event header
                            int tabsMovedY = getTabsMovedY();

                            ViewGroup tabsWrapper = (ViewGroup) ParentFragment.this.getView().findViewById(R.id.event_detail_tabs_layout);
                            for (int childIndex = 0; childIndex < tabsWrapper.getChildCount(); childIndex++) {
                                com.nineoldandroids.view.ViewHelper.setTranslationY(tabsWrapper.getChildAt(childIndex), tabsMovedY);
                            }

                            checkScrollIndicators(scrollView, scollIndicatorLeft, scollIndicatorRight);
                        }
                    }
                };
                scrollView.getViewTreeObserver().addOnGlobalLayoutListener(tabsLayoutChangeListener);
            }
        }

        /**
         * For content 1000 wide in a 600 viewport, 400 can be scrolled: at scroll 0 only the right
         * indicator shows, at 200 both show, and at 400 only the left. When nothing can be
         * scrolled the indicators are left untouched.
         */
        protected void checkScrollIndicators(AdvancedHorizontalScrollView scrollView, View scollIndicatorLeft, View scollIndicatorRight) {
            int currentScrollX = scrollView.getScrollX();

            int availableXToScroll = scrollView.getChildAt(0).getMeasuredWidth() - scrollView.getMeasuredWidth();
            boolean canBeScrolledMore = availableXToScroll > 0;

            if(canBeScrolledMore){
                if(currentScrollX > 0 && availableXToScroll > currentScrollX){
                    scollIndicatorLeft.setVisibility(View.VISIBLE);
                    scollIndicatorRight.setVisibility(View.VISIBLE);
                } else if(currentScrollX > 0 && availableXToScroll == currentScrollX){
                    scollIndicatorLeft.setVisibility(View.VISIBLE);
                    scollIndicatorRight.setVisibility(View.GONE);
                } else {
                    scollIndicatorLeft.setVisibility(View.GONE);
                    scollIndicatorRight.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Linear search by ident; returns null before any tab has been selected.
         */
        public Tab getCurrentTab() {
            Iterator<Tab> ie = tabs.values().iterator();
            while (ie.hasNext()) {
                Tab timam = ie.next();
                if (timam.getIdent().equals(selPosition)) {
                    return timam;
                }
            }
            return null;
        }

        /**
         * @return vertical offset of the tabs within their wrapper, computed once the wrapper is measured
         */
        public int getTabsMovedY() {
            // For example, a wrapper 200 high holding a tab host 80 high gives -120; while the
            // wrapper height is 0 the value stays -1 and is computed again on the next call. It
            // needs the fragment view to exist.
            if(tabsMovedY == -1){
                ViewGroup tabsWrapper = (ViewGroup) ParentFragment.this.getView().findViewById(R.id.event_detail_tabs_layout);

                // wait for event tabs wrapper to be measured
                int wrapperHeight = tabsWrapper.getHeight();
                int tabsHeight = tabsWrapper.findViewById(R.id.tabhost).getHeight();
                if(wrapperHeight != 0){
                    tabsMovedY = tabsHeight - wrapperHeight;
                }
            }
            return tabsMovedY;
        }

        /**
         * Stores the ident before delegating, so getCurrentTab already returns key when
         * onTabChanged builds the tab fragment arguments.
         */
        public void selectTab(final String title, int position, final Tab key) {
            selPosition = key.getIdent();
            selectTab(title, (ViewGroup) mTabHost.getChildAt(position));
        }

        /**
         * Clears the previous tab's selected look, then measures this tab so the selected
         * background matches its width, and finally hands the title to the outer onTabChanged.
         */
        protected void selectTab(final String title, final ViewGroup view) {
            if (selectedTab != null) {
                selectedTab.setSelected(false);
                selectedTab.findViewById(R.id.selected_background).setVisibility(View.GONE);
            }
            selectedTab = view;
            View bottomSelected = view.findViewById(R.id.selected_background);
            Display display = getActivity().getWindowManager().getDefaultDisplay();

            // tab view must be before calling measure put into its parent
            view.measure(display.getWidth(), display.getHeight());
            ViewGroup.LayoutParams params = bottomSelected.getLayoutParams();
            params.width = view.getMeasuredWidth();

            bottomSelected.setLayoutParams(params);
            bottomSelected.setVisibility(View.VISIBLE);

            view.setSelected(true);

            onTabChanged(title);
        }

        /**
         * Tabs are compared by identity; if none matches, the tab at position 0 is selected, so at
         * least one tab must exist.
         */
        public Tab selectTabOrDefault(Tab selTab) {
            final Iterator<Map.Entry<Integer, Tab>> ie = tabs.entrySet().iterator();
            while (ie.hasNext()) {
                Map.Entry<Integer, Tab> entry = ie.next();
                final Tab timam = entry.getValue();
                if (timam == selTab) {
                    selectTab(timam.getTitle(eventSport), entry.getKey(), timam);
                    return timam;
                }
            }

            final Tab newOne = tabs.get(0);
            selectTab(newOne.getTitle(eventSport), 0, newOne);
            return newOne;

        }

        /**
         * The click listener captures the position and tab, so user clicks go through the same
         * selectTab path as selection from code.
         */
        public View setupTab(ViewGroup mTabHost, final String title, int icon, final int i, int tabsCount, final Tab key) {
            final ViewGroup view = createTabView(mTabHost, title, icon, i, tabsCount);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(title, i, key);
                }
            });
            return view;
        }
    }

}
