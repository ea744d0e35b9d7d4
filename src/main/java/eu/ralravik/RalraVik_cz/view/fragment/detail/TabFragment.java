/*
 * Shows one detail tab as a ListView whose rows are two spacer rows, then the tab menu rows from
 * the tab helper, then the content rows the fragment adapter supplies for the selected tab.
 * Loading goes through the loader proxy: onCreateLoader asks the fragment adapter for a loader,
 * and onLoadFinished hands the response to the fragment adapter and calls onTabFeedReady. That
 * method opens the tab path, creates the TabAdapter, adds the spacer and menu rows and registers
 * this fragment for tab changes. Each tab change resets the spacer colours and rebuilds every row
 * after the spacers in setListViewDataAdapter. The open tab path lives in tabsOpenPath across
 * pause and saved state, and update rebuilds the fragment adapter when its arguments change.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.Loader;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import eu.ralravik.RalraVik_cz.FakeAdapter;
import eu.ralravik.RalraVik_cz.LsFragment;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.DrawModel;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader.ResponseHolder;
import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;
import eu.ralravik.RalraVik_cz.view.CustomTabhost;
import eu.ralravik.RalraVik_cz.view.DrawViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.showMore.ShowMoreClickedListener;
import eu.ralravik.RalraVik_cz.view.tabMenu.MenuTabListableImpl;
import eu.ralravik.javalib.mvp.fragment.view.FragmentListViewProxy;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.OnTabChangedListener;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.tools.MenuOpenPathValidator;
import eu.ralravik.javalib.tabMenu.tools.MenuOpenPathValidatorImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the three listener roles, the platform tab callback does nothing, the loader callbacks come
 * from the proxy, and the library tab-menu callback drives row rebuilding.
 */
public class TabFragment extends LsFragment implements TabHost.OnTabChangeListener,
		LoaderManagerProxy.LoaderCallbacks<ResponseHolder>, OnTabChangedListener {

    public static final String ARG_DAY = "ARG_DAY";
    public static final String ARG_EVENT_ID = "ARG_EVENT_ID";
	public static final String ARG_EVENT_PARTICIPANT_ID = "ARG_EVENT_PARTICIPANT_ID";
	/**
	 * Key under which the open tab path map is serialized into saved state and read back in
	 * onCreateView.
	 */
	private static final String ARG_TABS_OPEN_PATH = "ARG_TABS_OPEN_PATH";
	public static final String ARG_TAB_IDENT = "ARG_TAB_IDENT";
    /**
     * Key of the nested bundle the fragment adapter is built from; update throws when this bundle
     * is missing.
     */
    private static final String ARG_ADAPTER_ARGUMENTS = "ARG_ADAPTER_ARGUMENTS";

	protected CustomTabhost.TabsHelper tabHelper;
	/**
	 * Becomes true after the first onTabFeedReady; later feeds then take the open path from the
	 * tab helper instead of the restored one.
	 */
	protected boolean isDataListInitialized = false;
	/**
	 * Replaced by tabHelper.getMenuList() in changeMenu and initDataList; its size is the number
	 * of menu rows that follow the spacer rows.
	 */
	protected HashMap<Integer, MenuTabListableImpl> menuList = new HashMap<Integer, MenuTabListableImpl>();

	/**
	 * -1 means the divider height has not been read yet; getListViewDividerHeight fills it on
	 * first use.
	 */
	protected int listViewDividerHeight = -1;
	protected FakeListItemController fakeListItemController = new FakeListItemController();
    private MenuOpenPathValidator openPathValidator = new MenuOpenPathValidatorImpl();
    private Menu menuForTab;

    /**
     * Both pointer callbacks move the tab helper to a neighbouring tab of finalTab's parent menu
     * and then scroll to the pair's dataListOrder, so finalTab must already be set when a draw row
     * is clicked.
     */
    private DrawViewFiller.OnMatchPointerClickedListener drawMatchPointerListener = new DrawViewFiller.OnMatchPointerClickedListener() {
        @Override
        public void onMatchPointerClicked(DrawModel.Round round, DrawModel.RoundItem roundItem) {
            final Menu menu = finalTab.getParentMenu();
            // A click on a round item goes to the next tab in the menu, position + 1.
            tabHelper.setFinalTab((Tab) menu.getMenuTabs().get(finalTab.getPosition() + 1));

            listView.setSelection(roundItem.roundItemPair.dataListOrder);
        }

        @Override
        public void onMatchPointerClicked(DrawModel.Round round, DrawModel.RoundItemPair roundItemPair) {
            final Menu menu = finalTab.getParentMenu();
            // A click on a round item pair goes to the previous tab, position - 1.
            tabHelper.setFinalTab((Tab) menu.getMenuTabs().get(finalTab.getPosition() - 1));
            listView.setSelection(roundItemPair.dataListOrder);
        }

        @Override
        public void onCancelMatchHighlight() {
            // The adapter can be null before the first feed or after update drops it; redrawing
            // the rows clears the highlight.
            if (dataAdapter != null) {
                dataAdapter.notifyDataSetChanged();
            }
        }
    };

	/**
	 * Data loader
	 */
	private LoaderManagerProxy<ResponseHolder> loaderManagerProxy = new LoaderManagerProxy<ResponseHolder>(this);

    protected ListView listView;
	protected LayoutInflater inflater;
    private ShowMoreClickedListener h2hShowMoreClickedListener = new ShowMoreClickedListener() {
        @Override
        public void onShowMoreClickedListener() {
            // Rebuilds the rows for the current tab, so the list of data rows is fetched again
            // from the fragment adapter.
            TabFragment.this.setListViewDataAdapter(TabFragment.this.finalTab);
        }
    };

    /**
     * update requires this bundle, so fragments meant to show a tab should get their arguments
     * from here.
     */
    public static Bundle makeArguments(Bundle adapterArguments) {
        Bundle b = new Bundle();
        b.putBundle(ARG_ADAPTER_ARGUMENTS, adapterArguments);

        return b;
    }

	/**
	 * List adapter over self-filling rows: each item builds its own view from a DetailTabSettings,
	 * and this adapter only picks settings and backgrounds.
	 */
	class TabAdapter extends BaseAdapter {

		protected ArrayList<TabListableInterface> data = new ArrayList<TabListableInterface>();
		/**
		 * Maps position to the item's hashCode; it is rebuilt only by setData, not by addItem or
		 * setItem.
		 */
		protected HashMap<Integer, Integer> dataIds = new HashMap<Integer, Integer>();
		private ArrayList<TabListableInterface> items;
		/**
		 * One settings object per position, created on the first getView for that position and
		 * reused afterwards, so the fake position, day and sport id captured then stay fixed for
		 * that position.
		 */
		private Map<Integer, DetailTabSettings> settingsMap = new HashMap<Integer, DetailTabSettings>();

		TabAdapter(ArrayList<TabListableInterface> data) {
			setData(data);
		}

		public void addItem(int position, TabListableInterface item) {
			this.data.add(position, item);
		}

		public void addItem(TabListableInterface item){
			this.data.add(item);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public TabListableInterface getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the hash code that setData recorded for this position.
			return dataIds.get(position);
		}

		@Override
		public int getItemViewType(int position) {
			// Item ids are enum ordinals, so each one lies below getViewTypeCount as the list view
			// requires.
			return getItem(position).getViewType().getId();
		}

		public ArrayList<TabListableInterface> getItems() {
			return data;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TabListableInterface item = getItem(position);

            // The fake count covers spacer rows plus menu rows, e.g. 2 spacers and 3 menu rows
            // give 5, before the fake position for this row is computed.
            fakeAdapter.setFakeItemsCount(fakeListItemController.fakeListItemCount + menuList.size());
            DetailTabSettings settings;

            if (!settingsMap.containsKey(position)) {
                settings = new DetailTabSettings(
                        inflater,
                        getResources(),
                        getActivity(),
                        fakeAdapter.getFakePosition(position),
                        fakeListItemController,
                        fakeAdapter,
                        drawMatchPointerListener,
                        getActivity().getWindowManager().getDefaultDisplay(),
                        fragmentAdapter.getDay(),
                        fragmentAdapter.getSportId(),
                        h2hShowMoreClickedListener
                );
                settingsMap.put(position, settings);
            } else {
                settings = settingsMap.get(position);
            }
            // The recycled view, parent and inflater are handed to the settings, where fillView
            // reads them back through convertView(), parent() and inflater().
            settings.recycle(convertView, parent, inflater);

            convertView = item.fillView(settings);

			// Menu rows always get their own background; other rows get the default colour only
			// when their filler left no background, so backgrounds set by fillers are kept.
			if (dataAdapter.getItem(position) instanceof MenuTabListableImpl) {
				convertView.setBackgroundResource(((MenuTabListableImpl) dataAdapter
						.getItem(position)).getBackgroundResource());
            } else if (convertView.getBackground() == null) {
				convertView.setBackgroundResource(R.color.event_detail_tab_default_listitem_bg);
			}
			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			return TabListableInterface.ViewType.values().length;
		}

		/**
		 * Keeps the given list itself, not a copy, so later edits through getItems change the
		 * adapter's data directly; ids are rebuilt, e.g. three items get ids for positions 0, 1
		 * and 2.
		 */
		public void setData(ArrayList<TabListableInterface> data) {
			this.data = data;
			dataIds.clear();

			int i = 0;
			for (TabListableInterface item : this.data) {
				dataIds.put(i, item.hashCode());
				i++;
			}
		}

		public void setItem(int position, TabListableInterface item) {
			this.data.set(position, item);
		}
	}

    /**
     * Contract for every row of the tab list: fill a view from the shared settings and report a
     * ViewType that selects the recycling pool.
     */
    public interface TabListableInterface extends ViewFiller.ViewFill<DetailTabSettings> {

        /**
         * All view types supported by TabFragment. A new type has to be added here; its id is its ordinal.
         */
        enum ViewType {
            DEFAULT,
            LINEUP_HEADER,
            LINEUP_FIELD,
            LINEUP_ROW,
            MATCHHISTORY_HEADER,
            MATCHHISTORY_ROW;

            private final int id;

            /**
             * Because the id is the ordinal, the six types get ids 0 to 5, matching the count
             * returned by getViewTypeCount.
             */
            ViewType() {
                this.id = ordinal();
            }

            public int getId() {
                return id;
            }
        }

        ViewType getViewType();
    }

    /**
     * Per-row context passed to fillView; it adds the list position, spacer controller, fake
     * adapter, listeners, display, day and sport id to the inflater, resources and context kept by
     * the base settings.
     */
    public static class DetailTabSettings extends ViewFiller.BaseSettings{

        private final FakeAdapter fakeAdapter;
        private final FakeListItemController fakeListItemController;
        private final int position;
        private final DrawViewFiller.OnMatchPointerClickedListener drawMatchPointerListener;
        private final Display display;
        private final int day;
        private final int sportId;
        private final ShowMoreClickedListener h2hShowMoreClickedListener;


        /**
         * Same as the full constructor but with no show-more listener, which is passed as null.
         */
        public DetailTabSettings(
                LayoutInflater inflater,
                Resources resources,
                Context context,
                int position,
                FakeListItemController fakeListItemController,
                FakeAdapter fakeAdapter,
                DrawViewFiller.OnMatchPointerClickedListener drawMatchPointerListener,
                Display display,
                int day,
                int sportId) {

            this(inflater, resources, context, position, fakeListItemController, fakeAdapter,
                    drawMatchPointerListener, display, day, sportId, null);
        }

        public DetailTabSettings(
                LayoutInflater inflater,
                Resources resources,
                Context context,
                int position,
                FakeListItemController fakeListItemController,
                FakeAdapter fakeAdapter,
                DrawViewFiller.OnMatchPointerClickedListener drawMatchPointerListener,
                Display display,
                int day,
                int sportId,
                ShowMoreClickedListener h2hShowMoreClickedListener) {

            super(inflater, resources, context);
            this.position = position;
            this.fakeListItemController = fakeListItemController;
            this.fakeAdapter = fakeAdapter;
            this.drawMatchPointerListener = drawMatchPointerListener;
            this.display = display;
            this.day = day;
            this.sportId = sportId;
            this.h2hShowMoreClickedListener = h2hShowMoreClickedListener;
        }

        public int day() {
            return day;
        }

        public Display display() {
            return display;
        }

        public DrawViewFiller.OnMatchPointerClickedListener drawMatchPointerListener() { return drawMatchPointerListener; }

        public FakeAdapter fakeAdapter() {
            return fakeAdapter;
        }

        public FakeListItemController fakeListItemController() {
            return fakeListItemController;
        }

        public ShowMoreClickedListener getH2hShowMoreClickedListener() {
            return h2hShowMoreClickedListener;
        }

        public int position() {
            return position;
        }

        public int sportId() {
            return sportId;
        }
    }

    /**
     * Menu row that shows the tab menu's container view inside a recycled list row.
     */
    public static class MenuTabListable extends MenuTabListableImpl implements
			TabListableInterface {

		@Override
		public View fillView(DetailTabSettings detailTabSettings) {
            // Whenever a menu row is drawn, the spacer rows switch to the solid background.
            detailTabSettings.fakeListItemController().setTransparentFakeItemsBackgroundResource(false);
			// The menu container is transparent only when the menu has no submenu and the
			// controller still marks menus transparent; otherwise it gets the submenu colour.
			if (!this.menu.hasSubMenu() && detailTabSettings.fakeListItemController().isMenuTransparent) {
				this.container.setBackgroundResource(0);
			} else {
                this.container.setBackgroundResource(R.color.event_detail_tab_with_submenu_bg);
			}

            View row = detailTabSettings.convertView();
			// A recycled row is reused only if its tag is this very item; any other row gets a
			// fresh container layout.
			if (row == null || row.getTag() != this) {
				LayoutInflater inflater = detailTabSettings.inflater();
				row = inflater.inflate(R.layout.view_container, detailTabSettings.parent(), false);
			}
			// A view can have just one parent, so the container is detached from its previous row
			// before being added to this one.
			if (this.container.getParent() != null) {
				((ViewGroup) this.container.getParent()).removeView(this.container);
			}

            ((ViewGroup) row).addView(this.container);
			// The tag marks the row as holding this item's container, which the reuse check above
			// relies on.
			row.setTag(this);

			return row;
		}

		@Override
		public ViewType getViewType() {
			return TabListableInterface.ViewType.DEFAULT;
		}

		/**
		 * Not supported for this item; always throws a runtime exception.
		 */
		@Override
		public ViewFiller.ViewModel viewModel() {
			throw new RuntimeException("Unimplemented");
		}
	}

    /**
     * This fragment provides no list view proxy.
     */
    @Override
    protected FragmentListViewProxy getFragmentListViewProxy(){
        return null;
    }

    @Override
    public void onRefreshContext() {

	}

	/**
	 * Opens the menu for finalTab in the tab helper and writes its menu rows into the positions
	 * right after the spacer rows. updateTabsOpenPath is given the menu field cached by
	 * onTabFeedReady, while the tab helper opens the menu just looked up for finalTab.
	 */
	protected void changeMenu() {
        final Menu menuForTab = fragmentAdapter.getMenuForTab(finalTab);

        updateTabsOpenPath(tabsOpenPath, this.menuForTab, finalTab);
        tabHelper.open(tabsOpenPath, menuForTab);
        menuList = tabHelper.getMenuList();

		int i = 0;
		for (MenuTabListableImpl tab : menuList.values()) {
			// Menu rows start after the spacers, e.g. with 2 spacers the second menu row (i = 1)
			// goes to position 3.
			int addToPosition = fakeListItemController.fakeListItemCount + i;
			if (i >= menuList.size()) {
				break;
			}

			// An existing menu row at that position is replaced, any other row is pushed down by
			// an insert, and past the end of the list the row stored under key i is appended.
			if (this.dataAdapter.getCount() > addToPosition && this.dataAdapter.getItem(addToPosition) instanceof MenuTabListable) {
				this.dataAdapter.setItem(addToPosition, (TabListableInterface) tab);
			} else if (this.dataAdapter.getCount() > addToPosition) {
                this.dataAdapter.addItem(addToPosition, (TabListableInterface) tab);
			} else {
				this.dataAdapter.addItem((TabListableInterface) menuList.get(i));
			}
			i++;
		}
	}

    @Override
    protected void cleanActionBar() {

    }

    @Override
    public boolean forceLoadDataOnStart() {
        return false;
    }

    /**
     * Returns the detail Tab held by the fragment adapter, not the tab-menu Tab tracked in
     * finalTab.
     */
    public eu.ralravik.RalraVik_cz.view.fragment.detail.Tab getDetailTab() {
        return fragmentAdapter.getTab();
    }

	public ListView getListView() {
		return listView;
	}

	public int getListViewDividerHeight() {
		// Reads the list view's divider height once and caches it for the spacer height sum.
		if (this.listViewDividerHeight == -1) {
			this.listViewDividerHeight = getListView().getDividerHeight();
		}
		return listViewDividerHeight;
	}

    @Override
    public Bundle getLoaderArgs() {
		return null;
	}

    @Override
    public int getLoaderId() {
        return fragmentAdapter.getLoaderId();
    }

    /**
	 * Returns loader manager proxy
	 */
	@Override
	protected LoaderManagerProxy<ResponseHolder> getLoaderManagerProxy() {
		return loaderManagerProxy;
	}

	public CustomTabhost.TabsHelper getTabHelper() {
		return tabHelper;
	}

	@Override
	public boolean hasData() {
		// True only when the list view exists, has an adapter, and the data adapter has been
		// created.
		return this.listView != null && this.listView.getAdapter() != null && dataAdapter != null;
	}

	/**
	 * Appends the two spacer rows, then one row per menu entry, which gives the layout that
	 * FakeListItemController's count of two assumes.
	 */
	protected void initDataList() {
		this.dataAdapter.addItem(new TabListableInterface() {
			@Override
			public View fillView(DetailTabSettings detailTabSettings) {
                View row = inflater.inflate(R.layout.fragment_event_detail_tab_list_fake_row, detailTabSettings.parent(), false);
				// The first spacer is collapsed to zero height and registered as spacer 0.
				row.getLayoutParams().height = 0;
				fakeListItemController.addItem(row, 0);
				return row;
			}

			@Override
			public ViewType getViewType() {
				return TabListableInterface.ViewType.DEFAULT;
			}

			/**
			 * Not supported for this item; always throws a runtime exception.
			 */
			@Override
			public ViewFiller.ViewModel viewModel() {
				throw new RuntimeException("Unimplemented");
			}
		});
		this.dataAdapter.addItem(new TabListableInterface() {
			@Override
			public View fillView(DetailTabSettings detailTabSettings) {
                View row = inflater.inflate(R.layout.fragment_event_detail_tab_list_fake_row, detailTabSettings.parent(), false);
				int menuListDividersHeight = 0 ;
				if (!menuList.isEmpty()){
					// Each menu row adds a divider, so their total is taken from the spacer, e.g.
					// divider 2 with 3 menu rows gives 6.
					menuListDividersHeight = getListViewDividerHeight() * menuList.size();
				}
				// The parent fragment must be a ParentFragment, or this cast throws.
				ParentFragment parentFragment = (ParentFragment) getParentFragment();
				// Spacer height is header height minus menu dividers minus how far the tabs have
				// moved, e.g. 300 - 6 - 50 = 244.
				row.getLayoutParams().height = parentFragment.getHeaderHeight() - menuListDividersHeight
						- parentFragment.getTabsMovedY();
				fakeListItemController.addItem(row, 1);
				return row;
			}

			@Override
			public ViewType getViewType() {
				return TabListableInterface.ViewType.DEFAULT;
			}

			/**
			 * Not supported for this item; always throws a runtime exception.
			 */
			@Override
			public ViewFiller.ViewModel viewModel() {
				throw new RuntimeException("Unimplemented");
			}
		});

		// Adds items
		menuList = tabHelper.getMenuList();
		for (Map.Entry<Integer, MenuTabListableImpl> entry : menuList.entrySet()) {
			this.dataAdapter.addItem((TabListableInterface) entry.getValue());
		}

	}

	/**
	 * Redraws the rows; getView then recomputes spacer height from the parent's current header.
	 */
	public void notifyBecomeVisible() {
		if (dataAdapter != null) {
			dataAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Redrawing recomputes the second spacer height from the parent's changed header height.
	 */
	public void notifyParentHeaderHeightChange() {
		if (dataAdapter != null) {
			dataAdapter.notifyDataSetChanged();
		}
	}

    /**
     * The first call builds the fragment adapter; later calls validate the new arguments and, when
     * they differ, rebuild it and drop the fake adapter, data adapter, list adapter and finalTab,
     * so the next feed starts from an empty list.
     */
    @Override
    public void update(Bundle arguments) {
        super.update(arguments);

        Bundle adapterArguments = arguments.getBundle(ARG_ADAPTER_ARGUMENTS);
        if (adapterArguments == null) {
            throw new IllegalStateException("Missing adapter arguments!");
        }
        if (fragmentAdapter == null) {
            fragmentAdapter = FragmentFactory.makeTabFragmentAdapter(adapterArguments);
        } else {
            fragmentAdapter.validateArguments(adapterArguments);

            if (!fragmentAdapter.compareArguments(adapterArguments)) {
                fragmentAdapter = FragmentFactory.makeTabFragmentAdapter(adapterArguments);
                fakeAdapter = null;
                dataAdapter = null;
                if (listView != null) {
                    listView.setAdapter(null);
                }
                finalTab = null;
                // When resumed, the old loader is destroyed so the fresh init loads data for the
                // new arguments instead of returning cached results.
                if (this.isResumed()) {
                    // load fresh data.
                    getLoaderManager().destroyLoader(getLoaderId());
                    this.loaderManagerProxy.initLoader();
                }
            }
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // Saved state holds the adapter's own arguments under the same key, so it takes priority
        // over the fragment arguments.
        if (savedInstanceState != null) {
            update(savedInstanceState);
        } else {
            update(arguments);
        }
    }

    /**
     * Shows the loading state and lets the fragment adapter create the loader with the application
     * context, which does not hold this activity.
     */
    @Override
	public Loader<ResponseHolder> onCreateLoader(int id, Bundle args) {
		showLoading();
		return fragmentAdapter.makeLoader(getActivity().getApplicationContext());
	}

    /**
     * fragmentAdapter must already exist here, which onCreate ensures through update.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Restores the open tab path saved by onSaveInstanceState, later used by
			// onTabFeedReady.
			tabsOpenPath = (HashMap<Integer, Integer>) savedInstanceState.getSerializable(ARG_TABS_OPEN_PATH);
		}

		// keep the inflater for list rows
		this.inflater = inflater;
		// Update view
        View rootView = inflater.inflate(R.layout.fragment_event_detail_tab, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
		listView.setDivider(null);
        listView.setSelector(android.R.color.transparent);

		ParentFragment parentFragment = (ParentFragment) this.getParentFragment();
		if (parentFragment != null) {
			// The parent gets this fragment's list view so it can coordinate its header with the
			// list.
			parentFragment.getRootView().setListView(listView);
		}

		// The tab helper is built on this list and creates menu rows of type MenuTabListable, so
		// changeMenu and initDataList can cast them to TabListableInterface.
		tabHelper = CustomTabhost.makeTabhost(getListView(), MenuTabListable.class, getActivity());
        if (fragmentAdapter.hasData()){
            rootView.setBackgroundResource(fragmentAdapter.getTabBackground(null));
        }
        return rootView;
	}

	@Override
	public void onLoadFinished(Loader<ResponseHolder> loader, ResponseHolder data) {
        // The data must be set before onTabFeedReady, which reads menus and rows from the fragment
        // adapter; onViewReady runs last, after the list is built.
        fragmentAdapter.setData(data);
		onTabFeedReady();
		hideLoading();

        fragmentAdapter.onViewReady(this);
        
    }
	

    @Override
	public void onLoaderReset(Loader<ResponseHolder> data) {
        // Clears the data and detaches the list adapter so no row refers to the released response.
        fragmentAdapter.setData(null);
		this.listView.setAdapter(null);
	}

	@Override
	public void onNetworkError() {
		showNetworkError();
	}

	@Override
	public void onPause() {
		super.onPause();
		hideLoading();

		// The current open path is kept, and the list scroll state is handed to the parent, which
		// onTabFeedReady later restores once.
		tabsOpenPath = tabHelper.getOpenPath();
        ((ParentFragment) getParentFragment()).setListViewState(listView.onSaveInstanceState());
	}

	@Override
	public void onRestartContext() {
		showLoading();
		// Shows loading and restarts the loader with the proxy as its callbacks, discarding the
		// previous result.
		getLoaderManager().restartLoader(getLoaderId(), null, loaderManagerProxy);
	}

	@Override
	public void onResume() {
        super.onResume();

        // With an adapter and loaded data nothing is done; otherwise an existing loader is forced
        // to load again, and without a loader nothing happens here.
        if(dataAdapter != null && fragmentAdapter.hasData()){
            // not needed to restart loader
        } else {
            Loader<ResponseHolder> loader = getLoaderManager().getLoader(getLoaderId());
            if(loader != null) {
                showLoading();
                getLoaderManager().getLoader(getLoaderId()).forceLoad();
            }
        }
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (tabHelper != null) {
			// Saves the open path so onCreateView can restore it.
			outState.putSerializable(ARG_TABS_OPEN_PATH, tabHelper.getOpenPath());
		}
        Bundle adapterArguments = new Bundle();
        // The fragment adapter writes its own arguments, which onCreate passes to update to
        // rebuild the same adapter.
        fragmentAdapter.onSaveInstanceState(adapterArguments);
        outState.putBundle(ARG_ADAPTER_ARGUMENTS, adapterArguments);

        super.onSaveInstanceState(outState);
	}

    @Override
    protected void onSetActionBar() {

	}

    /**
     * Tab currently shown; null until the first tab change, and reset to null when update switches
     * adapters.
     */
    protected Tab finalTab;

	@Override
	public void onTabChanged(Tab detailTab) {
        // Stores the new tab, resets the spacer and menu colours to transparent, then rebuilds the
        // rows for that tab.
        finalTab = detailTab;
        fakeListItemController.reset();

        finalTab = detailTab;
        setListViewDataAdapter(detailTab);
    }

    @Override
    public void onTabChanged(String tabId) {
        // do nothing
    }

    /**
	 * Is called whenever new loaded data is processed
	 */
	protected void onTabFeedReady() {

		// Registering this fragment makes tab-menu changes call onTabChanged(Tab).
		tabHelper.setOnTabChangedListener(this);

        menuForTab = fragmentAdapter.getMenuForTab(finalTab);

        // when tab feed is reloaded, tabsOpenPath needs to be reset,
        // so it does not use old openPath made from old data
        if (isDataListInitialized) {
            tabsOpenPath = tabHelper.getOpenPath();
            updateTabsOpenPath(tabsOpenPath, menuForTab, finalTab);
        }
        // revalidate tabsOpenPath
        if (tabsOpenPath != null && menuForTab != null
                && !openPathValidator.isValid(menuForTab, tabsOpenPath)) {
            updateTabsOpenPath(tabsOpenPath, menuForTab, finalTab);
        }

		// The tab helper opens the path against the menu for the current tab; on the first feed
		// the path it settles on becomes tabsOpenPath.
		tabHelper.open(tabsOpenPath, menuForTab);
        if (!isDataListInitialized) {
            tabsOpenPath = tabHelper.getOpenPath();
        }

        isDataListInitialized = true;

		// The adapter is created once and kept across later feeds unless update drops it.
		if (dataAdapter == null) {
			dataAdapter = new TabAdapter(new ArrayList<TabListableInterface>());
		}

		if (this.listView.getAdapter() == null) {
            // The parent's saved scroll state is used once and then cleared; otherwise the list's
            // current state is kept around setting the adapter.
            Parcelable savedInstanceState = ((ParentFragment) getParentFragment()).getListViewState();

            if (savedInstanceState != null) {
                ((ParentFragment) getParentFragment()).setListViewState(null);
            } else {
                savedInstanceState = listView.onSaveInstanceState();
            }

            listView.setAdapter(dataAdapter);
            listView.onRestoreInstanceState(savedInstanceState);
        }

		// Spacer and menu rows are added before the tab-changed callback rebuilds the rest of the
		// list.
		initDataList();
		tabHelper.callOnTabChanged();

    }

    /**
     * Rewrites the given map in place: a null map is left alone, a null menu clears it, and a null
     * tab falls back to the menu's default tab. If no tab remains, the map stays as it was;
     * otherwise it becomes that tab's open path.
     */
    protected void updateTabsOpenPath(HashMap<Integer, Integer> tabsOpenPath, Menu menu, Tab detailTab) {
        if (tabsOpenPath != null) {
            if (menu == null) {
               tabsOpenPath.clear();
            } else {
                if (detailTab == null) {
                    detailTab = menu.getDefaultTab();
                }

                if (detailTab != null) {
                    tabsOpenPath.clear();
                    tabsOpenPath.putAll(detailTab.getOpenPath());
                }
            }
        }
    }


    /**
     * Rebuilds every row after the spacers for the given tab and keeps the scroll position. items
     * is the adapter's own list, so the edits below change the adapter directly.
     */
    private void setListViewDataAdapter(Tab detailTab) {
        List<TabListableInterface> data = fragmentAdapter.getDataForTab(detailTab);
        listView.setBackgroundResource(fragmentAdapter.getTabBackground(detailTab));

        final ArrayList<TabListableInterface> items = this.dataAdapter.getItems();
        // Removes from the end so indexes stay valid, e.g. with 7 rows and 2 spacers it removes
        // positions 6 down to 2.
        for(int i = items.size() -1; i > fakeListItemController.fakeListItemCount - 1; --i){
            items.remove(i);
        }
        // After trimming only the spacers remain, so changeMenu appends the menu rows before the
        // data rows are added.
        changeMenu();
        if (data == null || data.isEmpty()) {
            // An empty tab drops the list divider and shows only spacer and menu rows.
            listView.setDivider(null);
        } else {
            items.addAll(data);
        }
        // The fake adapter is created once around the data adapter and reused afterwards.
        if (fakeAdapter == null) {
            fakeAdapter = new FakeAdapter(dataAdapter);
        }
        fakeAdapter.setFakeItemsCount(fakeListItemController.fakeListItemCount);

        // Scroll state is taken before the data changes and restored afterwards, so switching tabs
        // does not jump the list.
        final Parcelable savedInstanceState = this.listView.onSaveInstanceState();
        fakeAdapter.setFakeItemsCount(fakeListItemController.fakeListItemCount);
        fakeAdapter.setRealAdapter(dataAdapter);
        // setData keeps the same list but rebuilds the item ids for the new rows.
        dataAdapter.setData(items);

        // The adapter is attached only when the list shows another one; otherwise a redraw is
        // enough.
        if (listView.getAdapter() != dataAdapter) {
            listView.setAdapter(dataAdapter);
        } else {
            dataAdapter.notifyDataSetChanged();
        }

        listView.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Tracks the spacer views by position and colours them, and when asked the menu rows as well,
     * either transparent or with a solid background resource.
     */
    public class FakeListItemController {
        private static final int FAKE_ITEMS_INIT_COUNT = 2;
        // Fake views by their position in the list.
        private HashMap<Integer, View> fakeItems = new HashMap<Integer, View>();

        private int noneTransparnetBackgroundResource = R.color.event_detail_tab_with_submenu_bg;
        /**
         * Matches the two spacer rows that initDataList adds before the menu rows.
         */
        int fakeListItemCount = FAKE_ITEMS_INIT_COUNT;
        /**
         * isTransparent decides the colour of newly added spacers; isMenuTransparent is read by
         * MenuTabListable.fillView.
         */
        private boolean isTransparent = true;
        private boolean isMenuTransparent = true;

        /**
         * Registers the spacer under its position, replacing any earlier view there, and colours
         * it by the current transparency flag.
         */
        private void addItem(View trimView, int position) {
            this.fakeItems.put(position, trimView);

            if (isTransparent){
                trimView.setBackgroundResource(0);
            } else {
                trimView.setBackgroundResource(noneTransparnetBackgroundResource);
            }
        }

        private void clear() {
            this.reset();
            this.fakeItems = new HashMap<Integer, View>();
        }

        private void refreshItemsColor() {
            setTransparentBackgroundResource(isTransparent);
        }

        /**
         * Resource 0 clears the background; when setAlsoMenuFields is true, every menu row's
         * container and menu background are set as well.
         */
        private void setBackgroundResource(int transparentBackgroundResource, boolean setAlsoMenuFields) {
            for (Map.Entry<Integer, View> entry : this.fakeItems.entrySet()) {
                entry.getValue().setBackgroundResource(transparentBackgroundResource);
            }

            if (setAlsoMenuFields) {
                for (Map.Entry<Integer, MenuTabListableImpl> entry : menuList.entrySet()) {
                    MenuTabListableImpl menu = entry.getValue();

                    menu.getContainer().setBackgroundResource(transparentBackgroundResource);
                    menu.setBackgroundResource(transparentBackgroundResource);
                }
            }
        }

        /**
         * Recolours only the spacers and leaves both transparency flags unchanged.
         */
        private void setTransparentFakeItemsBackgroundResource(boolean makeTransparent) {
            if (makeTransparent) {
                setBackgroundResource(0, false);
            } else {
                setBackgroundResource(noneTransparnetBackgroundResource, false);
            }
        }

        /**
         * Returns to the transparent state and recolours spacers and menu rows, as done on every
         * tab change.
         */
        void reset() {
            isTransparent = true;
            refreshItemsColor();
        }

        /**
         * Stores a new solid resource and switches to the non-transparent state at once.
         */
        public void setTransparentBackgroundResource(int resId) {
            noneTransparnetBackgroundResource = resId;
            setTransparentBackgroundResource(false);
        }

        /**
         * Sets both flags together and recolours spacers and menu rows to match.
         */
        public void setTransparentBackgroundResource(boolean isTransparent) {
            this.isTransparent = isTransparent;
            if (isTransparent){
                this.isMenuTransparent = true;
                setBackgroundResource(0, true);
            } else {
                this.isMenuTransparent = false;
                setBackgroundResource(noneTransparnetBackgroundResource, true);
            }
        }
    }

    /**
     * Wraps the data adapter; created lazily in setListViewDataAdapter and used by getView to turn
     * list positions into fake positions.
     */
    protected FakeAdapter fakeAdapter;

    /**
     * Supplies loader, data, menus and backgrounds for the tab; built from the adapter argument
     * bundle in update.
     */
    protected TabFragmentAdapter<ResponseHolder> fragmentAdapter;

    /**
     * Data adapter
     */
	protected TabAdapter dataAdapter;

    /**
     * Map describing which menu tabs are open; it may be null until restored or read from the tab
     * helper, and updateTabsOpenPath edits it in place.
     */
    protected HashMap<Integer,Integer> tabsOpenPath;

    /**
     * Fragment instance
     */
    protected TabFragment instance;

}
