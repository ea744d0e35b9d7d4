/*
 * Hosts the day-by-day sport event list, a pop-up calendar for picking a day offset, a sliding
 * sport menu and, on wide screens, a right pane that stacks detail fragments beside the list.
 * onCreate picks a layout, builds the menus and fragments and restores saved state, and
 * onResumeFragments then applies any fragment request carried by the intent. Detail requests from
 * onItemSelected or the intent go through updateRightPaneStack, which pushes them onto the list
 * wrapper's own stack on a single pane or onto the right-pane stack fragment on two panes. A
 * midnight checker, an app refresh checker and a data-domain config listener all end in
 * runAppRefresh, and back presses first close open menus and then unwind the right pane or the
 * list wrapper, finally offering an exit dialog.
 */
package eu.ralravik.RalraVik_cz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.RalraVik_cz.app.MidnightCheckerImpl;
import eu.ralravik.RalraVik_cz.app.refresh.AppRefreshCheckerFactory;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.webConfig.ConfigChangeManager;
import eu.ralravik.RalraVik_cz.data.webConfig.ConfigEntity;
import eu.ralravik.RalraVik_cz.data.webConfig.WebConfigModel;
import eu.ralravik.RalraVik_cz.dependency.AdvancedSaveState;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.mvp.view.ActivityFragmentNavigatorManager;
import eu.ralravik.RalraVik_cz.service.apkSelfUpdate.UpdateService;
import eu.ralravik.RalraVik_cz.service.apkSelfUpdate.UpdateServiceFactory;
import eu.ralravik.RalraVik_cz.service.apkSelfUpdate.UpdateServiceFactoryImpl;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.RalraVik_cz.utils.SharedToast;
import eu.ralravik.RalraVik_cz.utils.TabTypes;
import eu.ralravik.RalraVik_cz.utils.UnsupportedVersionReporter;
import eu.ralravik.RalraVik_cz.view.RightPaneFragmentWithTabMenu;
import eu.ralravik.RalraVik_cz.view.actionbar.ActionBarListener;
import eu.ralravik.RalraVik_cz.view.actionbar.ActionBarListenerFactory;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;
import eu.ralravik.RalraVik_cz.view.sidemenu.Menu;
import eu.ralravik.RalraVik_cz.view.sidemenu.MenuFactory;
import eu.ralravik.javalib.app.refresh.AppRefreshChecker;
import eu.ralravik.javalib.app.refresh.MidnightChecker;
import eu.ralravik.javalib.app.refresh.OnRefreshListener;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.actionbar.view.ButtonsManager;
import eu.ralravik.javalib.mvp.utils.ViewListener;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;

public class EventListActivity extends SportActivity implements EventListFragment.Callbacks,
        ListWrapperFragment.Callbacks, StandingStageFragment.Callbacks, ActivityFragmentNavigatorManager.Navigator {

    private static final String ARG_RIGHT_PANE_BUNDLE = "ARG_RIGHT_PANE_BUNDLE";
    public static final String ARG_RIGHT_PANE_STACK = "ARG_RIGHT_PANE_STACK";
    private static final String ARG_SYNCHRONIZED_MIDNIGHT = "ARG_SYNCHRONIZED_MIDNIGHT";
    private static final String ARG_APP_REFRESH_CHECKER_STATE = "ARG_APP_REFRESH_CHECKER_STATE";
    private static final String ARG_LEFT_MENU_BUNDLE = "ARG_LEFT_MENU_BUNDLE";

    public static final String ARG_SELECTED_TAB = "ARG_SELECTED_TAB";

    private static final String RIGHT_PANE_STACK_FRAGMENT_TAG = "RIGHT_PANE_STACK_FRAGMENT_TAG";

    /**
     * Action-bar message kinds, each with a fixed numeric id from 0 to 4 that getById maps back to
     * the constant.
     */
    public enum MessageType {
        HIDE_CALENDAR(0), SHOW_CALENDAR(1), HIDE_MYGAMES_TRASH(2), SHOW_MYGAMES_TRASH(3), HIDE_ALL(4);

        private int type;

        MessageType(int type) {
            this.type = type;
        }

        /**
         * Linear scan over the five constants; an id outside 0..4, such as 7, finds no match and
         * yields null, so callers must handle null.
         */
        public static MessageType getById(int id) {
            for (MessageType type : values()) {
                if (type.getId() == id) {
                    return type;
                }
            }

            return null;
        }

        public int getId() {
            return type;
        }
    }

    /**
     * Both locks are keyed by this activity's class plus a dialog type; showDialog and hideDialog
     * take them to show or hide that dialog.
     */
    private DialogManager.DialogLock loadingDialogLock = new DialogManager.DialogLock(this.getClass(),
            DialogManager.Types.LOADING);

    private DialogManager.DialogLock networkErrorDialogLock = new DialogManager.DialogLock(this.getClass(),
            DialogManager.Types.NETWORK_ERROR);

    /**
     * Its state is written into appRefreshCheckerState by onSaveInstanceState and handed back to
     * start in onStart, so checking resumes across recreation.
     */
    private AppRefreshChecker appRefreshChecker = AppRefreshCheckerFactory.make();
    private AdvancedSaveState appRefreshCheckerState;

    private Menu slidingMenu;

    protected AlertDialog.Builder builder;

    private CalendarMenu calendarMenu;

    private ListWrapperFragment listWrapperFragment;
    private StackFragment rightPaneStackFragment;

    /**
     * Indicates, whether activity was to be
     * recycled (one of the case being onNewIntent method).
     */
    private boolean isRecycled;

    private UpdateService selfUpdateService;

    private ActionBarListener actionBarListener;
    private int selectedTabPos;

    /**
     * Listener of data domain change.
     * If the domain is changed, the app is refreshed.
     */
    private ConfigChangeListener dataDomainChangeListener = new ConfigChangeListener() {

        // Unregisters itself before refreshing, so a single domain change triggers one refresh;
        // onResumeFragments registers it again on the next resume.
        @Override
        public void onChange(Object newValue) {

            Config.removeChangeListener(this);
            runAppRefresh();
        }
    };

    private final ConfigChangeManager.ChangeListener webConfigChangeListener = new ConfigChangeManager.ChangeListener() {

        // Only the config-load-finished event is routed here; a finished load hides the loading
        // dialog, while a network error shows both the loading and the network-error dialog.
        @Override
        public ConfigEntity.ConfigTypes configType() {
            return ConfigEntity.ConfigTypes.CONFIG_LOAD_FINISHED;
        }

        @Override
        public void onChange(String newValue) {
            hideDialog(loadingDialogLock);
        }

        @Override
        public void onNetworkError() {
            showDialog(loadingDialogLock);
            showDialog(networkErrorDialogLock);
        }
    };

    protected MidnightChecker midnightChecker;
    /**
     * Shared by the midnight checker and the app refresh checker, both started in onStart.
     */
    private OnRefreshListener onPassMidnightListener = new OnRefreshListener() {

        @Override
        public void onRefresh(boolean status) {

            // A true status while the activity is not running is ignored, leaving the checker
            // attached; any other call detaches the midnight checker before refreshing so it
            // cannot fire a second time.
            if (status && !isRunning()) {
                return;
            }

            midnightChecker.stop();
            midnightChecker.setOnRefreshListener(null);

            runAppRefresh();
        }
    };

    /**
     * Replaceable through setUpdateServiceFactory; the factory is read only in onCreate, so a
     * replacement must be set before that.
     */
    private UpdateServiceFactory updateServiceFactory = new UpdateServiceFactoryImpl();

    ViewListener.OnClickListener abListener = new ViewListener.OnClickListener() {

        @Override
        public void onClick(int viewId) {

            switch (viewId) {
                // When there is no list wrapper or its current tab has navigated away from its
                // base state, the left button acts as a user back press; only in the base state is
                // it passed on to the action bar listener.
                case R.id.abLeftButton:
                    if (listWrapperFragment == null || !listWrapperFragment.isCurrentTabInBaseState()) {
                        handleBackPressed(true);
                    } else {
                        actionBarListener.onLeftButtonClicked();
                    }
                    break;
                case R.id.callendarButton:
                    calendarMenu.toggle();
                    break;
                case R.id.myGamesTrashButton:
                    // Both buttons share one listener, which acts only on the positive button.
                    LsFragmentActivity.showAnswerDialog(
                            EventListActivity.this,
                            Translate.get("TRANS_PORTABLE_MYGAMES_REMOVE_ALL"),
                            Translate.get("TRANS_PORTABLE_BUTTON_YES"),
                            Translate.get("TRANS_PORTABLE_BUTTON_NO"),
                            dialogMygamesClickListener,
                            dialogMygamesClickListener);
                    break;
                case R.id.myTeamsSearchButton:
                    startActivity(new Intent(getApplicationContext(), SearchActivity.class));
                    break;
                case R.id.closeRightPaneButton:
                    popBackstackOnRightPaneFragmentStack();
                    break;
            }
        }
    };

    /**
     * Pop-up list of days centred on today, holding calendarRange * 2 + 1 rows; row index minus
     * calendarRange gives the day offset, so with a range of 3 row 0 is three days back, row 3 is
     * today and row 6 is three days ahead.
     */
    private class CalendarMenu {
        private boolean isOpen;
        private LsFragmentActivity activity;
        private int calendarRange;
        private ListView calendarList;
        private CalendarAdapter calendarAdapter;
        private View currentSelectedView;
        private LinearLayout calendarContainer;
        private Animation openAnimation;
        private Animation closeAnimation;

        private CalendarMenu(EventListActivity activity, int calendarRange, ListView calendarList) {
            isOpen = false;
            init(activity, calendarRange, calendarList);
        }

        protected void setOpen(boolean open) {
            this.isOpen = open;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void toggle() {
            if (isOpen()) {
                close();
            } else {
                open();
            }
        }

        /**
         * The adapter is refreshed before showing, and the animation with its listener is built
         * once and reused on later opens.
         */
        public void open() {
            setOpen(true);
            calendarAdapter.notifyDataSetChanged();
            if (openAnimation == null) {
                openAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_up);
                openAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Scrolls so the current day sits near the middle: getDay() +
                        // calendarRange turns the offset into a row index (day -1 with range 3
                        // gives row 2), and the offset from the top is half the list height minus
                        // a configured row offset.
                        calendarList.setSelectionFromTop(getDay() + calendarRange,
                                (getCalendarList().getHeight() / 2 - activity.getResources().getDimensionPixelSize(R.dimen.calendar_row_height_offset)));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
            }
            calendarContainer.setVisibility(View.VISIBLE);
            calendarContainer.startAnimation(openAnimation);
        }

        /**
         * Does nothing if already closed; the container is hidden only when the slide-out
         * animation ends, so it stays visible while animating.
         */
        public void close() {
            if (isOpen) {
                setOpen(false);
                if (closeAnimation == null) {
                    closeAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_down);
                    closeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            calendarContainer.setVisibility(View.GONE);
                        }
                    });
                }

                calendarContainer.startAnimation(closeAnimation);
            }
        }

        /**
         * The container starts hidden and the adapter is told the current day before it is
         * attached to the list, in single-choice mode.
         */
        public void init(EventListActivity activity, int calendarRange, ListView calendarList) {
            setOpen(false);
            this.activity = activity;
            this.calendarRange = calendarRange;
            this.calendarList = calendarList;
            calendarContainer = (LinearLayout) activity.findViewById(R.id.listview_calendar_container);
            calendarContainer.setVisibility(View.GONE);

            calendarAdapter = new CalendarAdapter(activity, R.layout.listview_calendar_menu_date_layout, getDates());
            calendarAdapter.setDay(getDay());
            this.calendarList.setAdapter(calendarAdapter);
            this.calendarList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            // clicking on item of menu
            this.calendarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter, View item, int pos, long id) {

                    // A null row or a row the adapter tagged true only closes the menu, without
                    // changing the day.
                    if (item == null || (Boolean) item.getTag()) {
                        close();
                        return;
                    }

                    // Converts the row position into a day offset; with a range of 3, tapping row
                    // 5 gives offset 2, two days after today.
                    int selected = pos
                            - getCalendarRange();
                    // Closed without animation because changeDay rebuilds the list fragment right
                    // away.
                    closeWithoutAnim();

                    changeDay(selected);
                    calendarAdapter.setDay(selected);
                }
            });
        }

        public int getCalendarRange() {
            return calendarRange;
        }

        public ListView getCalendarList() {
            return calendarList;
        }

        /**
         * Hides the container at once and skips the slide-out animation; used when switching tabs
         * and when an intent opens a fragment.
         */
        public void closeWithoutAnim() {
            if (getCalendarList() != null) {
                setOpen(false);
                calendarContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Each row is built from the server-synchronised calendar shifted by i - calendarRange
         * days; the centre row shows the translated word for today in upper case, the others the
         * date plus the weekday name, with DAY_OF_WEEK (1..7) shifted to a 0-based index into the
         * calendarDays array.
         */
        protected String[] getDates() {
            String date;
            String[] dates = new String[calendarRange * 2 + 1], calendarDays = activity
                    .getResources().getStringArray(R.array.calendarDays);
            for (int i = 0; i < (calendarRange * 2 + 1); i++) {
                Calendar calendar = ServerTimeCalendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, i - calendarRange);
                date = Common.getCalendarDate(calendar);
                if ((i - calendarRange) == 0) {
                    dates[i] = Translate.get("TRANS_DAY_TODAY").toUpperCase();
                } else {
                    dates[i] = date + " " + calendarDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                }
            }
            return dates;
        }

        public void setDay(int day) {
            calendarAdapter.setDay(day);
        }
    }

    @Override
    public boolean actionBarAccessPermitted(Object object) {
        return true;
    }

    /**
     * Detects, whether current screen fullfills requirements
     * to show helpscreen above in on this screen
     */
    private static boolean canShowHelpScreen, canShowHelpScreenInitialized;

    public boolean canShowHelpScreen() {
        return canShowHelpScreen;
    }

    /**
     * The range comes from config and is parsed without throwing; a calendar built before server
     * time is synchronised is replaced by the callback registered in onCreate.
     */
    protected void initCalendar() {
        calendarMenu = new CalendarMenu(
                this,
                NumberUtils.parseIntSafe(Config.get(Keys.CALENDAR_RANGE)),
                (ListView) findViewById(R.id.calendar_menu));
    }

    /**
     * Reuses fragments the fragment manager kept by tag across recreation and creates a new
     * right-pane stack fragment only when none was found; the new one is not attached here.
     */
    protected void initFragments(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();

        // find list-wrapper fragment - Matches, Odds, StandingTables, ...
        listWrapperFragment = (ListWrapperFragment) fm.findFragmentByTag(ListWrapperFragment.makeTag());

        initListWrapperFragment();

        // find right-pane stack fragment
        rightPaneStackFragment = (StackFragment) fm.findFragmentByTag(RIGHT_PANE_STACK_FRAGMENT_TAG);

        if (rightPaneStackFragment == null) {
            rightPaneStackFragment = new RightPaneStackFragment();
        }
    }

    /**
     * Three cases: a new wrapper gets arguments for the current day and sport; an attached one is
     * updated and forced back to the matches tab; then an unattached wrapper is placed in the
     * container, or a hidden one is shown again when its top fragment permits the tab menu.
     */
    protected void initListWrapperFragment() {
        if (listWrapperFragment == null) {
            listWrapperFragment = new ListWrapperFragment();
            Bundle bundle = ListWrapperFragment.makeArguments(getDay(), getSport().getId());
            listWrapperFragment.setArguments(bundle);
        } else if (listWrapperFragment.isAdded()) {
            listWrapperFragment.update(ListWrapperFragment.makeArguments(getDay(), getSport().getId()));

            // force the matches-tab to be active tab always
            listWrapperFragment.setActiveTab(TabTypes.MATCHES);
        }

        if (!listWrapperFragment.isAdded()) {
            // Committed allowing state loss because this also runs from changeDay after user
            // input, when state may already be saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.wrapper_container, listWrapperFragment, ListWrapperFragment.makeTag())
                    .commitAllowingStateLoss();

            listWrapperFragment.update(ListWrapperFragment.makeArguments(getDay(), getSport().getId()));
        } else if (listWrapperFragment.isHidden() && canShowTabMenu(listWrapperFragment.getStackTopFragmentClass())) {
            // Animation is cleared so the wrapper reappears instantly instead of sliding in.
            listWrapperFragment.setAnimation(0, 0);
            getSupportFragmentManager().beginTransaction()
                    .show(listWrapperFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Shows the divider and right container only when two panes are used and the right stack holds
     * something; on a single pane nothing here changes.
     */
    protected void initTwoPaneLayout() {
        boolean isTwoPane = isTwoPane();
        if (isTwoPane && !rightPaneStackFragment.isEmpty()) {
            displayTwoPaneActionBar();

            findViewById(R.id.wrapper_container_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.wrapper_container_right).setVisibility(View.VISIBLE);
        } else if (isTwoPane) {
            findViewById(R.id.wrapper_container_divider).setVisibility(View.GONE);
            findViewById(R.id.wrapper_container_right).setVisibility(View.GONE);

            displaySinglePaneActionBar();
        }
    }

    @Override
    protected void displayTwoPaneActionBar() {
        super.displayTwoPaneActionBar();

        View calendarListViewContainer = findViewById(R.id.listview_calendar_container);
        ViewGroup.LayoutParams layoutParams = calendarListViewContainer.getLayoutParams();

        Resources res = App.getContext().getResources();
        // The calendar is narrowed to the left pane: half the screen width minus the divider, e.g.
        // 1280 px wide with a 2 px divider gives 638 px.
        layoutParams.width = res.getDisplayMetrics().widthPixels / 2
                - (res.getDimensionPixelOffset(R.dimen.twoPaneDividerWidth));

        calendarListViewContainer.setLayoutParams(layoutParams);
    }

    @Override
    protected void displaySinglePaneActionBar() {
        super.displaySinglePaneActionBar();

        View calendarListViewContainer = findViewById(R.id.listview_calendar_container);
        ViewGroup.LayoutParams layoutParams = calendarListViewContainer.getLayoutParams();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        calendarListViewContainer.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout choice: two panes get the twopane layout when the API level reaches the
        // configured minimum for the sliding menu, else the old-device two-pane one; a single pane
        // below that level gets the old-device list, and otherwise the plain list.
        int layout = R.layout.activity_item_list;
        int apiLevelRequired = Config.getInt(Keys.MIN_API_LEVEL_TO_USE_SLIDING_MENU);

        if (isTwoPane()) {
            layout = Build.VERSION.SDK_INT >= apiLevelRequired
                    ? R.layout.activity_item_twopane
                    : R.layout.activity_item_list_old_device_two_pane;
        } else if (Build.VERSION.SDK_INT < apiLevelRequired) {
            layout = R.layout.activity_item_list_old_device;
        }

        setContentView(layout);

        slidingMenu = MenuFactory.makeInstance(this);
        selfUpdateService = updateServiceFactory.makeInstance(this);
        actionBarListener = ActionBarListenerFactory.makeInstance(this);
        setupActionBarDate();

        Intent intent = getIntent();
        if (savedInstanceState != null) {
            // Saved report flags are copied back into the intent because onSaveInstanceState reads
            // them from the intent, so they survive repeated recreation.
            intent.putExtra("REPORT_UNSUPPORTED_VERSION",
                    savedInstanceState.getBoolean("REPORT_UNSUPPORTED_VERSION", false));
            intent.putExtra("REPORT_UNSUPPORTED_VERSION_LEVEL",
                    savedInstanceState.getInt("REPORT_UNSUPPORTED_VERSION_LEVEL", -1));

            handleUnsupportedVersion(savedInstanceState);
        } else {
            handleUnsupportedVersion(intent.getExtras());
        }

        // Tab position comes from saved state first, then from the intent extra, and otherwise
        // stays at its default of 0.
        if (savedInstanceState != null) {
            selectedTabPos = savedInstanceState.getInt("tabid");
        } else if (intent.getExtras() != null && intent.getExtras().containsKey(ARG_SELECTED_TAB)) {
            selectedTabPos = intent.getExtras().getInt(ARG_SELECTED_TAB);
        }

        listWrapperFragment = (ListWrapperFragment) getSupportFragmentManager()
                .findFragmentByTag(ListWrapperFragment.makeTag());

        initFragments(savedInstanceState);

        initTwoPaneLayout();

        ButtonsManager buttonsManager = getActionBarFiller().getButtonsManager();
        buttonsManager
                .setLeftButtonListener(abListener)
                .setCalendarButtonListener(abListener)
                .setMyGamesTrashButtonListener(abListener)
                .setMyTeamsSearchButtonListener(abListener);

        if (isTwoPane()) {
            buttonsManager.setCloseRightPaneButtonListener(abListener);
        }

        initCalendar();

        // One-shot callback: once server time is synchronised the calendar is rebuilt so its dates
        // follow server time, and the callback removes itself.
        ServerTimeCalendar.addCallbacks(new ServerTimeCalendar.Callbacks() {
            @Override
            public void onSynchronized() {

                ServerTimeCalendar.removeCallbacks(this);
                initCalendar();
            }
        });

        getActionBarFiller().setBackground(getSport());

        // On two panes after recreation, details stacked in the list wrapper while on a single
        // pane are moved into the right pane; otherwise a surviving right-pane fragment hands its
        // stack back through updateRightPaneStack, is removed and its back-stack entry popped.
        if (isTwoPane() && savedInstanceState != null) {
            ArrayList<Bundle> fragmentStack = listWrapperFragment.getRightPaneStackAndClear();
            if (!fragmentStack.isEmpty()) {
                updateRightPaneStack(fragmentStack);
            }
        } else if (rightPaneStackFragment.isAdded()) {
            updateRightPaneStack(rightPaneStackFragment.getStack());
            removeRightPane(false);

            getSupportFragmentManager().popBackStack();
        }

        // On two panes the list is always shown without animation, since it may have been hidden
        // while on a single pane.
        if (isTwoPane()) {
            listWrapperFragment.setAnimation(0, 0);
            getSupportFragmentManager().beginTransaction()
                    .show(listWrapperFragment)
                    .commitAllowingStateLoss();
        }

        Bundle appRefreshCheckerBundle = null;

        // The last midnight timestamp saved in onSaveInstanceState seeds the restored checker; a
        // fresh start uses the default constructor.
        if (savedInstanceState != null) {
            midnightChecker = new MidnightCheckerImpl(
                    savedInstanceState.getLong(ARG_SYNCHRONIZED_MIDNIGHT));

            appRefreshCheckerBundle = savedInstanceState.getBundle(ARG_APP_REFRESH_CHECKER_STATE);
        } else {
            midnightChecker = new MidnightCheckerImpl();
        }

        // An empty bundle stands in when nothing was saved, so onStart always passes a non-null
        // state.
        appRefreshCheckerState = new AdvancedSaveState(appRefreshCheckerBundle == null
                ? new Bundle()
                : appRefreshCheckerBundle);
    }

    /**
     * Releases the sliding menu and update service created in onCreate and stops the web config
     * polling.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        slidingMenu.recycle();
        selfUpdateService.recycle();

        WebConfigModel.stopChecking();
    }

    @Override
    public void onItemSelected(Class<? extends LsFragment> fragmentClass, String tag, Bundle args) {
        onItemSelected(fragmentClass, tag, args, false);
    }

    /**
     * Wraps one request as a single-entry stack; a two-pane selection not coming from an intent is
     * flagged CLEAR_TOP, anything else KEEP_PREV_FRAGMENT, and updateRightPaneStack adjusts the
     * flags further.
     */
    public void onItemSelected(Class<? extends LsFragment> fragmentClass, String tag, Bundle args, boolean isActionInIntent) {

        ArrayList<Bundle> fragmentStack = new ArrayList<>();

        if (!isActionInIntent && isTwoPane()) {
            fragmentStack.add(StackFragment.makeArguments(fragmentClass, tag, args, EnumSet.of(StackFragment.FragmentFlags.CLEAR_TOP)));
        } else {
            fragmentStack.add(StackFragment.makeArguments(
                    fragmentClass,
                    tag,
                    args,
                    EnumSet.of(StackFragment.FragmentFlags.KEEP_PREV_FRAGMENT)));
        }

        updateRightPaneStack(fragmentStack);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent must be set before anything reads it, because onResumeFragments applies
        // getIntent() extras later.
        setIntent(intent);
        super.onNewIntent(intent);

        handleUnsupportedVersion(intent.getExtras());

        // Makes the next onResumeFragments skip the web config download check once.
        isRecycled = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                handleBackPressed(true);
                break;
            case R.id.action_calendar:
                calendarMenu.toggle();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * An open sliding menu or calendar absorbs the press and is closed; only when neither was open
     * does navigation go back.
     */
    @Override
    public void onBackPressed() {
        boolean shouldHandleBackPress = true;

        if (slidingMenu.isOpen()) {
            slidingMenu.close();
            shouldHandleBackPress = false;
        }

        if (calendarMenu.isOpen) {
            calendarMenu.toggle();
            shouldHandleBackPress = false;
        }

        if (shouldHandleBackPress) {
            handleBackPressed(false);
        }
    }

    /**
     * Returns true when the list wrapper is not visible and the class either carries its own tab
     * menu, is not a right-pane fragment at all, or is a stack fragment.
     */
    private boolean canShowTabMenu(Class<? extends LsFragment> fragmentClass) {
        // Constraints:
        //  - can't be called if _fragmentClass_ is null
        //  - can't be called if the _listWrapperFragment_ is visible (it means we're trying to hide it twice)
        //  - should be called if the _fragmentClass_ is a right-pane fragment with default tab menu
        //  - should be called if the _fragmentClass_ is not a right-pane fragment
        //  - should be called if the _fragmentClass_ is the Stack fragment (it's a right-pane fragment without default tab menu)
        return
                fragmentClass != null
                        && !listWrapperFragment.isVisible()
                        && (RightPaneFragmentWithTabMenu.class.isAssignableFrom(fragmentClass)
                        || !RightPaneFragment.class.isAssignableFrom(fragmentClass)
                        || StackFragment.class.isAssignableFrom(fragmentClass));
    }

    /**
     * A hardware press on two panes whose right pane has something to pop is handled there; the
     * action-bar path skips that step and always unwinds the list wrapper.
     */
    private void handleBackPressed(boolean isUserInteraction) {

        if (!isUserInteraction && isTwoPane() && rightPaneStackFragment.isAdded() && !rightPaneStackFragment.isInBaseState()) {
            rightPaneStackFragment.onBackPressed();
        } else if (listWrapperFragment != null) {

            FragmentTransaction ft = listWrapperFragment.beginCurrentFragmentTransaction();

            // On a single pane, if the fragment underneath permits the tab menu, the wrapper
            // slides back in within the same transaction as the pop.
            if (!isTwoPane() && canShowTabMenu(listWrapperFragment.getStackPrevTopFragmentClass())) {
                listWrapperFragment.setAnimation(R.anim.trans_right_in, 0);
                ft.show(listWrapperFragment);
            }

            // A false result means nothing was left to pop, so the pending transaction is
            // committed and the exit dialog shown.
            if (!listWrapperFragment.onBackPressed(ft)) {
                ft.commit();

                // back button has been pressed with empty back-stack ...
                showAppExitDialog();
            }
        }
    }

    /**
     * Acts only when the flag is present and true; a missing level reads as -1 before the level
     * lookup.
     */
    private void handleUnsupportedVersion(Bundle extras) {
        if (extras != null && extras.containsKey("REPORT_UNSUPPORTED_VERSION")
                && extras.getBoolean("REPORT_UNSUPPORTED_VERSION")) {
            UnsupportedVersionReporter.displayDialog(this,
                    UnsupportedVersionReporter.Level.getById(extras.getInt("REPORT_UNSUPPORTED_VERSION_LEVEL", -1)),
                    extras.getString("REPORT_UNSUPPORTED_VERSION_PACKAGE"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both listeners are detached while paused and registered again in onResumeFragments.
        Config.removeChangeListener(dataDomainChangeListener);
        WebConfigModel.getConfigChangeManager().removeListener(webConfigChangeListener);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Parcelable leftMenubundle = savedInstanceState.getParcelable(ARG_LEFT_MENU_BUNDLE);
        if (leftMenubundle != null) {
            slidingMenu.onRestoreInstanceState(leftMenubundle);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // A fresh dialog builder per resume; showAppExitDialog relies on it, so the exit dialog
        // can appear only after a resume.
        builder = AlertDialogBuilderCompat.create(this);
        tryToSetupFragmentsFromIntent(getIntent());

        if (BuildConfig.ENABLE_APP_RATE) {
            AppRater.appResumed();
            AppRater.tryToShowRateAlert(this);
        }

        Config.addChangeListener(Keys.DATA_DOMAIN, dataDomainChangeListener);

        // Registers listener for downloading and remembering webConfig.
        if (!isRestoreAfterOrientationChange() && !isRecycled) {
            WebConfigModel.checkWebConfigDownload(webConfigChangeListener);
        }

        if (isRecycled) {
            isRecycled = false;
        }

        slidingMenu.restore();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Restored from "tabid" in onCreate.
        savedInstanceState.putInt("tabid", selectedTabPos);

        /* Saving state of right-pane fragment */
        if (isTwoPane() && rightPaneStackFragment.isAdded()) {
            savedInstanceState.putParcelableArrayList(ARG_RIGHT_PANE_BUNDLE, rightPaneStackFragment.getStack());
        }

        Intent intent = getIntent();
        savedInstanceState.putBoolean("REPORT_UNSUPPORTED_VERSION",
                intent.getBooleanExtra("REPORT_UNSUPPORTED_VERSION", false));
        savedInstanceState.putInt("REPORT_UNSUPPORTED_VERSION_LEVEL",
                intent.getIntExtra("REPORT_UNSUPPORTED_VERSION_LEVEL", -1));
        savedInstanceState.putParcelable(ARG_LEFT_MENU_BUNDLE, slidingMenu.onSaveInstanceState());

        // Stopping the refresh checker writes its state into a fresh holder, which is stored in
        // the bundle and later seeds the restarted checker.
        appRefreshCheckerState = new AdvancedSaveState(new Bundle());
        appRefreshChecker.stop(appRefreshCheckerState);

        savedInstanceState.putBundle(ARG_APP_REFRESH_CHECKER_STATE, appRefreshCheckerState.getStorage());
        savedInstanceState.putLong(ARG_SYNCHRONIZED_MIDNIGHT, midnightChecker.getLastTs());

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Both checkers report to onPassMidnightListener; the midnight checker gets its listener
        // before it starts so no event is missed.
        appRefreshChecker.start(appRefreshCheckerState, onPassMidnightListener);

        midnightChecker.setOnRefreshListener(onPassMidnightListener);
        midnightChecker.start();

        super.onStart();

        // Runs after super.onStart so the fragments set up in onCreate can be inspected.
        initHelpScreenInfo();
        selfUpdateService.start();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The listener is cleared so a stopped activity is not refreshed by the midnight checker.
        midnightChecker.stop();
        midnightChecker.setOnRefreshListener(null);
    }

    /**
     * Initializes _canShowHelpScreen_ parameter with respects to being
     * called just one time at start of the app.
     * Conserve helpscreen on _match list_ just if no detail is already shown.
     */
    private void initHelpScreenInfo() {

        if (!canShowHelpScreenInitialized) {

            canShowHelpScreenInitialized = true;
            // The flag ends up true only when the current tab is in its base state, the active tab
            // is MATCHES and the right-pane stack fragment is neither added nor visible.
            canShowHelpScreen = !listWrapperFragment.isCurrentTabInBaseState()
                    || listWrapperFragment.getActiveTab() != TabTypes.MATCHES
                    || rightPaneStackFragment.isAdded()
                    || rightPaneStackFragment.isVisible() ? false : true;
        }
    }

    public void toggleMenu() {
        slidingMenu.toggle();
    }

    public void disableSportMenu() {
        slidingMenu.disable();
    }

    public void enableSportMenu() {
        slidingMenu.enable();
    }

    private void tryToSetupFragmentsFromIntent(Intent intent) {

        // Two extras are handled: a fragment-arguments bundle is applied only if the navigator
        // accepts the intent action, while a right-pane stack is applied and then removed from the
        // intent so a later resume does not push it again.
        if (intent.hasExtra("FRAGMENT_ARGUMENTS_BUNDLE")) {
            if (getNavigator().performIntentAction(intent)) {
                slidingMenu.closeWithoutAnim();
                calendarMenu.closeWithoutAnim();

                final Bundle fragmentArguments = intent.getBundleExtra("FRAGMENT_ARGUMENTS_BUNDLE");
                Class<? extends LsFragment> fragmentClass = StackFragment.getFragmentClass(fragmentArguments);
                String fragmentTag = StackFragment.getFragmentTag(fragmentArguments);
                Bundle args = StackFragment.getFragmentArguments(fragmentArguments);

                // Passing true selects KEEP_PREV_FRAGMENT, so the intent's fragment is stacked on
                // top of whatever is shown.
                onItemSelected(
                        fragmentClass,
                        fragmentTag,
                        args,
                        true);
            }
        } else if (intent.hasExtra(ARG_RIGHT_PANE_STACK)) {
            ArrayList<Bundle> fragmentStack = intent.getParcelableArrayListExtra(ARG_RIGHT_PANE_STACK);
            intent.removeExtra(ARG_RIGHT_PANE_STACK);

            updateRightPaneStack(fragmentStack);
        }
    }

    /**
     * Flags are adjusted in place first: CLEAR_TOP is dropped on a single pane, and every
     * right-pane class gets USE_REPLACE.
     */
    private void updateRightPaneStack(ArrayList<Bundle> fragmentStack) {

        boolean isTwoPane = isTwoPane();

        for (Bundle fragment : fragmentStack) {
            if (!isTwoPane) {
                StackFragment.removeFlag(fragment, StackFragment.FragmentFlags.CLEAR_TOP);
            }

            if (RightPaneFragment.class.isAssignableFrom(StackFragment.getFragmentClass(fragment))) {
                StackFragment.addFlag(fragment, StackFragment.FragmentFlags.USE_REPLACE);
            }
        }

        //  Choose the correct container and add new tabs when needed
        if (!isTwoPane()) {

            FragmentTransaction ft = listWrapperFragment.beginCurrentFragmentTransaction();
            // On a single pane the last entry decides whether the list must be hidden; only
            // classes without their own tab menu hide it.
            Class<? extends LsFragment> lastTabFragment = StackFragment.getFragmentClass(fragmentStack.get(fragmentStack.size() - 1));

            if (!listWrapperFragment.isHidden() && !RightPaneFragmentWithTabMenu.class.isAssignableFrom(lastTabFragment)) {
                listWrapperFragment.setAnimation(R.anim.trans_right_in, R.anim.trans_left_out);

                ft.hide(listWrapperFragment);

                // When the activity is not running the hide is committed on its own and null is
                // passed on instead of the transaction.
                if (!isRunning()) {
                    ft.commit();
                    ft = null;
                }
            }

            listWrapperFragment.addFragment(fragmentStack, ft);

        } else {
            // On two panes the stack fragment is attached to the right container on first use, fed
            // the whole stack, and the layout then shows the right pane because the stack is no
            // longer empty.
            if (!rightPaneStackFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.wrapper_container_right, rightPaneStackFragment, RIGHT_PANE_STACK_FRAGMENT_TAG)
                        .commitAllowingStateLoss();
            }

            rightPaneStackFragment.update(StackFragment.makeArguments(fragmentStack));

            initTwoPaneLayout();
        }
    }

    /**
     * When the right stack has nothing left to pop, the pane is removed, the action bar returns to
     * single-pane mode with the close button hidden, and the layout hides the right container.
     */
    public void popBackstackOnRightPaneFragmentStack() {
        // check if fragment shadow stack is empty
        if (!rightPaneStackFragment.onBackPressed()) {
            removeRightPane(false);

            displaySinglePaneActionBar();
            getActionBarFiller().getButtonsManager().setButtonState(ActionBarFiller.ButtonState.HIDE_CLOSE_RIGHTPANE);

            initTwoPaneLayout();
        }
    }

    /**
     * The flag picks a strict commit or one allowing state loss; the stack is cleared even when
     * the fragment was never added.
     */
    public void removeRightPane(boolean isCommitted) {
        FragmentManager fm = getSupportFragmentManager();

        if (rightPaneStackFragment.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction().remove(rightPaneStackFragment);
            if (isCommitted) {
                ft.commit();
            } else {
                ft.commitAllowingStateLoss();
            }
        }

        rightPaneStackFragment.clearStack();
    }

    /**
     * Order matters: the day is stored and the list invalidated before the wrapper is rebuilt with
     * getDay(), and loaders learn of the change last.
     */
    public void changeDay(int day) {
        super.setDay(day);
        listWrapperFragment.invalidate();

        calendarMenu.setDay(day);

        calendarMenu.close();
        slidingMenu.close();

        initListWrapperFragment();
        initTwoPaneLayout();

        /*
         * Notify the loaders about the day or sport change.
         */
        AbstractLoader.notifyDayOrSportChange(day, getSport());
    }

    /**
     * Sports are compared by reference; only a different one updates settings, tracking and the
     * action bar and resets the day to today (offset 0), while the calendar closes either way.
     */
    public void changeSport(Sport sport) {

        if (sport != getSport()) {
            setSport(sport.getId());
            App.getInstance().trackSportId(sport.getId());
            getActionBarFiller().setBackground(sport);

            changeDay(0);
        }

        /* close calendar menu, if any is opened */
        calendarMenu.close();
    }

    /**
     * Static help-screen flags and the shown-flag are reset so the next launch decides afresh, and
     * loader data is cleared.
     */
    @Override
    public void finish() {
        super.finish();
        canShowHelpScreen = false;
        canShowHelpScreenInitialized = false;
        HelpScreen.Type.resetShowFlag();

        clearLoader();
    }

    protected void clearLoader() {
        AbstractLoader.clear();
    }

    protected DialogInterface.OnClickListener dialogMygamesClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    MyGames.removeAll();
                    SharedToast.showText(Translate.get("TRANS_PORTABLE_TOOLTIP_DONE"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Title is the translated template formatted with the app name; both buttons share
     * dialogCloseClickListener.
     */
    protected void showAppExitDialog() {
        String appName = getString(R.string.app_name);
        builder.setTitle(String.format(Translate.get("TRANS_PORTABLE_CLOSE_APP_TITLE"), appName))
                .setMessage(Translate.get("TRANS_PORTABLE_CLOSE_APP_QUESTION"))
                .setPositiveButton(Translate.get("TRANS_PORTABLE_CLOSE_APP_QUIT"), dialogCloseClickListener)
                .setNegativeButton(Translate.get("TRANS_PORTABLE_CLOSE_APP_CANCEL"), dialogCloseClickListener)
                .show();
    }

    /**
     * Only the positive button tells the app it is closing and finishes the activity; cancel just
     * dismisses.
     */
    protected DialogInterface.OnClickListener dialogCloseClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    App.getInstance().appClosing();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void notifyTabChanged() {
        // just close calendar, when changing a tab
        calendarMenu.closeWithoutAnim();
    }

    protected void setUpdateServiceFactory(UpdateServiceFactory updateServiceFactory) {
        this.updateServiceFactory = updateServiceFactory;
    }
}
