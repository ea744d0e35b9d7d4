/*
 * Base activity that installs a custom action bar, a navigator, a dialog manager and a debug
 * notification, and runs queued work against whichever activity instance is currently in the
 * foreground. Callers put tasks on the static ActivityTaskQueue. The task loader registers itself
 * with that queue when it starts or is forced to load, and then delivers the queue to
 * onLoadFinished. onLoadFinished runs each task only while the activity is between onResume and
 * onPause and is not finishing. onPostResume forces the load after onResume has set isRunning.
 * setContentView must run before the dialog helpers are used, because it builds the dialog
 * manager.
 */
package eu.ralravik.RalraVik_cz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.RalraVik_cz.net.DownloadService;
import eu.ralravik.RalraVik_cz.utils.debug.DebugNotification;
import eu.ralravik.RalraVik_cz.utils.debug.DebugNotificationFactory;
import eu.ralravik.RalraVik_cz.utils.fabric.CustomKeys;
import eu.ralravik.RalraVik_cz.utils.navigation.Navigator;
import eu.ralravik.RalraVik_cz.utils.navigation.NavigatorFactory;
import eu.ralravik.RalraVik_cz.utils.navigation.NavigatorImpl;
import eu.ralravik.RalraVik_cz.view.ShareIconView;
import eu.ralravik.RalraVik_cz.view.actionbar.ActionBarFillerFactory;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManagerFactory;
import eu.ralravik.RalraVik_cz.view.dialog.type.NetworkErrorDialogView;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.actionbar.view.ButtonsManager;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public abstract class LsFragmentActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<LsFragmentActivity.Queue> {

    /**
     * Loader id under which the support LoaderManager keeps the task loader, so repeated
     * initLoader calls reuse one loader.
     */
    private static final int THE_ACTIVITY_TASKS_LOADER = 1;

    private static final String ARG_NAVIGATOR_STATE = "ARG_NAVIGATOR_STATE";
    /**
     * Bundle key for the flag recording whether the last state save happened during an orientation
     * change.
     */
    private static final String ARG_WAS_CONFIG_CHANGE = "LsFragmentActivity_was_config_change";


    private NavigatorImpl navigator;
    /**
     * Set once in onCreate from useSplitScreen and used by initActionBar to pick the action bar
     * layout.
     */
    private boolean twoPane;
    private android.support.v7.app.ActionBar actionBar;
    private ShareIconView shareIcon;
    private DebugNotification debugNotification;

    private ActionBarFiller actionBarFiller;
    /**
     * True only between onResume and onPause; onLoadFinished checks it so tasks are never run
     * against a paused activity.
     */
    private boolean isRunning;
    /**
     * Weakly held so a dismissed or destroyed dialog can be collected; used only to dismiss the
     * previous answer dialog when a new one appears.
     */
    private WeakReference<AlertDialog> activeDialog;
    private View abCustomView;

    // config change
    private boolean isConfigChange;
    /**
     * Copy of isConfigChange that is also restored from the saved Bundle, so it survives
     * recreation while isConfigChange does not.
     */
    private boolean wasConfigChange;

    private DialogManager dialogManager;

    /**
     * Static holder shared by every activity instance; a task added while no live loader is
     * registered waits in the queue until a loader registers.
     */
    public static class ActivityTaskQueue {
        private static java.util.Queue<Task> taskQueue = new LinkedList<>();
        /**
         * Weak so this static field does not keep a loader, and the activity context it holds,
         * alive after destruction.
         */
        private static WeakReference<ActivityTaskLoader> activityTasksLoaderWeakReference;

        /**
         * Enqueues first, then tries an immediate delivery; without a live loader the task simply
         * stays queued.
         */
        public static void addTask(Task task) {
            getTasksQue().add(task);

            tryToRunTasks();
        }

        private static java.util.Queue<Task> getTasksQue() {
            return taskQueue;
        }

        /**
         * Replaces any earlier loader and flushes tasks that arrived while none was registered.
         */
        private static void setLoader(ActivityTaskLoader loader) {
            activityTasksLoaderWeakReference = new WeakReference<>(loader);

            tryToRunTasks();
        }

        private static void tryToRunTasks() {
            if(activityTasksLoaderWeakReference != null) {
                ActivityTaskLoader loader = activityTasksLoaderWeakReference.get();

                if (loader != null) {
                    loader.runTasks();
                }
            }
        }

        public interface Task {
            public void run(LsFragmentActivity activity);
        }

    }

    /**
     * Loader whose only job is to register itself with ActivityTaskQueue and push the shared queue
     * to the activity through deliverResult.
     */
    private static class ActivityTaskLoader extends Loader<Queue> {

        public ActivityTaskLoader(Context context) {
            super(context);

        }

        /**
         * Both forceLoad and a normal start register this loader, so either path flushes pending
         * tasks.
         */
        @Override
        protected void onForceLoad() {
            super.onForceLoad();
            ActivityTaskQueue.setLoader(this);
        }

        @Override
        protected void onStartLoading() {
            super.onStartLoading();
            ActivityTaskQueue.setLoader(this);
        }

        @Override
        protected void onStopLoading() {
            super.onStopLoading();
        }

        /**
         * Wraps the static queue itself, not a copy, so each poll in onLoadFinished removes the
         * task from the shared queue.
         */
        void runTasks () {
            deliverResult(new Queue(ActivityTaskQueue.getTasksQue()));
        }
    }

    protected static class Queue {
        private java.util.Queue<ActivityTaskQueue.Task> queue;

        private Queue(java.util.Queue<ActivityTaskQueue.Task> q) {
            this.queue = q;
        }

        /**
         * Returns null once the queue is empty, which ends the loop in onLoadFinished.
         */
        protected ActivityTaskQueue.Task getTask() {
            return queue.poll();
        }
    }



    @Override
    public Loader<Queue> onCreateLoader(int id, Bundle args) {
        return new ActivityTaskLoader(this);
    }

    @Override
    public void onLoaderReset(Loader<Queue> loader) {

    }

    /**
     * Polls and runs tasks one by one until the queue is empty, the activity is not running, or it
     * starts finishing. With tasks A and B queued and the activity running, A runs, then B, then
     * poll returns null and the loop ends. If A finishes the activity, the loop stops and B stays
     * queued for the next delivery. When the activity is not running, nothing is polled.
     */
    @Override
    public void onLoadFinished(Loader<Queue> loader, Queue data) {
        ActivityTaskQueue.Task task;

        do {
            if(isRunning && !isFinishing()) {
                task = data.getTask();
                if (task != null) {
                    task.run(this);
                }
            } else {
                task = null;
            }
        } while(task != null && !isFinishing());
    }

    /**
     * Finds or creates the container that dialogs draw into, collects optional frames from the
     * custom action bar, and hands both to the factory.
     */
    private DialogManager initDialogManager() {
        final ViewGroup rootView = (ViewGroup)getWindow().getDecorView().
                findViewById(android.R.id.content);

        ViewGroup dialogsView = (ViewGroup) rootView.findViewById(R.id.dialogs_view);

        // A layout may supply its own dialogs_view; otherwise a full-size frame is added after the
        // inflated content so it draws over it.
        if (dialogsView == null) {
            dialogsView = new FrameLayout(this);
            dialogsView.setId(R.id.dialogs_view);
            dialogsView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            rootView.addView(dialogsView);
        }


        final android.support.v7.app.ActionBar actionbar = getSupportActionBar();

        ViewGroup loadingFrame = null;
        ViewGroup helpScreenFrame = null;
        ViewGroup helpScreenLoginFrame = null;

        // With no action bar or no custom view, all three frames stay null.
        View ab = (actionbar != null) ? actionbar.getCustomView() : null;
        if (ab != null) {
            loadingFrame = (ViewGroup) ab.findViewById(R.id.event_list_activity_actionbar_loading_frame);
            helpScreenFrame = (ViewGroup) ab.findViewById(R.id.event_list_activity_actionbar_help_screen_frame);
            helpScreenLoginFrame = (ViewGroup) ab.findViewById(R.id.event_list_activity_actionbar_help_screen_login_frame);
        }

        return DialogManagerFactory.makeInstance(
                this,
                dialogsView,
                loadingFrame,
                helpScreenFrame,
                helpScreenLoginFrame,
                new NetworkErrorDialogView.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        tryToRecoverFromNetworkError();
                    }
                }
        );
    }

    /**
     * Dismisses the previously tracked dialog, if it still exists, before tracking the new one, so
     * at most one answer dialog from this activity stays open.
     */
    private void onNewDialog(AlertDialog alertDialog) {
        if (activeDialog != null) {
            final AlertDialog dialog = activeDialog.get();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        activeDialog = new WeakReference<>(alertDialog);
    }

    /**
     * Same dialog, with no cancel listener.
     */
    public static void showAnswerDialog(Context c,String text,String buttonOkText,String buttonCancelText,final DialogInterface.OnClickListener positiveButtonListener, final DialogInterface.OnClickListener negativeButtonListener) {
        LsFragmentActivity.showAnswerDialog(c, text, buttonOkText, buttonCancelText, positiveButtonListener, negativeButtonListener, null);
    }

    /**
     * Builds a two-button dialog with the positive label upper-cased and made bold.
     */
    public static void showAnswerDialog(Context c,String text,String buttonOkText,String buttonCancelText,final DialogInterface.OnClickListener positiveButtonListener, final DialogInterface.OnClickListener negativeButtonListener, DialogInterface.OnCancelListener dismissListener) {
        AlertDialog.Builder alertDialogBuilder = AlertDialogBuilderCompat.create(c);
        // set dialog message
        alertDialogBuilder
                .setMessage(text)
                .setPositiveButton(buttonOkText.toUpperCase(),positiveButtonListener)
                .setNegativeButton(buttonCancelText,negativeButtonListener);
        AlertDialog alertDialog = alertDialogBuilder.create();
        final AlertDialog finalAlertDialog = alertDialog;
        // The bold typeface is applied in the show listener because the dialog's buttons are
        // looked up only after it is shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button b = finalAlertDialog.getButton(Dialog.BUTTON_POSITIVE);
                b.setTypeface(null, Typeface.BOLD);
            }
        });
        // Runs when the dialog is cancelled, for example by the back key, but not when a button is
        // clicked.
        alertDialog.setOnCancelListener(dismissListener);
        // show
        if (c instanceof LsFragmentActivity) {
            ((LsFragmentActivity) c).onNewDialog(alertDialog);
        }

        // When c is an LsFragmentActivity, it has already registered this dialog above and
        // dismissed its earlier one; other contexts get no tracking.
        alertDialog.show();
    }

    /**
     * twoPane must be set and actionBar fetched before initActionBar, which reads both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        twoPane = false;

        if (useSplitScreen()) {

            twoPane = true;
        }

        navigator = NavigatorFactory.makeNavigator(this);
        actionBar = getSupportActionBar();
        initActionBar();
        setSplashShowed();
        debugNotification = DebugNotificationFactory.makeDebugNotification(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialog manager is built here, after the layout is inflated, so showDialog, hideDialog
     * and network recovery need this overload to have been called first.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        dialogManager = initDialogManager();
    }

    /**
     * Runs after onResume, so isRunning is already true when forceLoad registers the loader and
     * flushes queued tasks.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        LoaderManager.enableDebugLogging(true);

        getSupportLoaderManager().initLoader(THE_ACTIVITY_TASKS_LOADER, null, this).forceLoad();
    }

    /**
     * isRunning is cleared first so any delivery during the pause leaves tasks queued. The pause
     * is logged as STOP when finishing and as PAUSE otherwise.
     */
    @Override
    protected void onPause() {
        isRunning = false;
        App.getInstance().getHandler().pause();
        super.onPause();
        CustomKeys.logActivity(getClass().getName(), isFinishing() ? CustomKeys.Status.STOP : CustomKeys.Status.PAUSE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Hides the default title and home, installs the one- or two-pane custom layout, and wires the
     * share button to the action bar filler.
     */
    protected void initActionBar() {
        // set properties of actionBar for specific activity
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        // set replacement xml layout of actionBar
        int actionBarLayoutXML;
        if (isTwoPane()) {
            actionBarLayoutXML = R.layout.actionbar_custom_layout_tow_pane;
        }
        else {
            actionBarLayoutXML = R.layout.actionbar_custom_layout;
        }
        actionBar.setCustomView(actionBarLayoutXML);

        // get the custom view of that actionbar
        abCustomView = actionBar.getCustomView();
        Toolbar parent = (Toolbar) abCustomView.getParent();
        // The custom view's parent is cast to Toolbar so its content insets can be zeroed and the
        // layout starts at the edge.
        parent.setContentInsetsAbsolute(0,0); //  remove starting space of custom xml actionBar layout

        shareIcon = (ShareIconView) abCustomView.findViewById(R.id.shareButton);
        ButtonsManager.ShareButtonOnClickListener shareBtnListener = new ButtonsManager.ShareButtonOnClickListener() {
            @Override
            public void onClick(eu.ralravik.javalib.mvp.actionbar.view.icon.ShareIconView shareIcon) {
                ((ShareIconView)shareIcon).share(LsFragmentActivity.this);
            }
        };

        actionBarFiller = ActionBarFillerFactory.makeActionBarFiller(abCustomView,this);
        actionBarFiller.getButtonsManager().setShareButtonListener(shareBtnListener);
    }

    /**
     * A non-null result from the subclass hook wins; otherwise the default filler is built, with
     * the fragment when one is given.
     */
    public final ActionBarFiller makeActionBarFiller(LsFragment fragment) {
        ActionBarFiller a;

        a = makeCustomActionBarFiller();

        if (a == null) {
            if (fragment == null) a = ActionBarFillerFactory.makeActionBarFiller(abCustomView,this);
            else a = ActionBarFillerFactory.makeActionBarFiller(abCustomView,this,fragment);
        }

        return a;
    }

    /**
     * Hook for subclasses; null means use the default filler.
     */
    public ActionBarFiller makeCustomActionBarFiller() {
        return null;
    }

    /**
     * Built lazily if initActionBar has not set it yet.
     */
    public final ActionBarFiller getActionBarFiller() {
        if (actionBarFiller == null) {
            actionBarFiller = makeActionBarFiller(null);
        }
        return actionBarFiller;
    }

    public abstract boolean actionBarAccessPermitted(Object argument);

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        App.getInstance().getHandler().resume();
        CustomKeys.logActivity(getClass().getName(), CustomKeys.Status.RESUME);
    }

    /**
     * Navigator state goes in a nested Bundle. The orientation flag is true only when the
     * changing-configurations mask contains CONFIG_ORIENTATION: a rotation sets that bit and
     * yields true, while a change without it yields false.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle navigatorState = new Bundle();
        navigator.onSaveInstanceState(navigatorState);
        outState.putBundle(ARG_NAVIGATOR_STATE, navigatorState);

        // store config change info
        isConfigChange = (getChangingConfigurations() & android.content.pm.ActivityInfo.CONFIG_ORIENTATION) > 0;
        wasConfigChange = isConfigChange;

        outState.putBoolean(ARG_WAS_CONFIG_CHANGE, wasConfigChange);
        Kocka.log("Activity orientation change: " + isConfigChange);
    }

    /**
     * Assumes the Bundle was written by onSaveInstanceState above, since it reads the navigator
     * Bundle and the flag from it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Bundle navigatorState = savedInstanceState.getBundle(ARG_NAVIGATOR_STATE);
        navigator.onRestoreInstanceState(navigatorState);

        // Restore config change info
        wasConfigChange = savedInstanceState.getBoolean(ARG_WAS_CONFIG_CHANGE);
    }

    /**
     * On API 11 and later the platform answer is used; earlier versions fall back to the flag
     * computed in the last onSaveInstanceState.
     */
    @Override
    public boolean isChangingConfigurations() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return super.isChangingConfigurations();
        }
        else {
            return isConfigChange;
        }
    }

    /**
     * True when this instance was restored from state saved during an orientation change.
     */
    public boolean isRestoreAfterOrientationChange() {
        return wasConfigChange;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public boolean isTwoPane() {
        return twoPane;
    }

    /**
     * The debug notification is shown while the activity is started and hidden on stop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        debugNotification.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        debugNotification.hide();
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Requires initActionBar to have found the share icon in the custom layout.
     */
    public void setShareButtonDetailViewParent(ViewGroup detailViewParent) {
        shareIcon.setDetailViewParent(detailViewParent);
    }

    /**
     * Hides network error dialogs, then asks DownloadService to retry by starting it with a
     * boolean extra.
     */
    private void tryToRecoverFromNetworkError() {
        dialogManager.hideAll(DialogManager.Types.NETWORK_ERROR);
        Intent tryToRecoverFromNetworkErrorIntent = new Intent(App.getContext(), DownloadService.class);
        tryToRecoverFromNetworkErrorIntent.putExtra("FLAG_TRY_TO_RECOVER_FROM_NETWORK_ERROR", true);
        startService(tryToRecoverFromNetworkErrorIntent);
    }

    public void showDialog(DialogManager.DialogLock lock) {
        dialogManager.show(lock);
    }

    public void hideDialog(DialogManager.DialogLock lock) {
        dialogManager.hide(lock);
    }

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    protected void setSplashShowed() {

        App.getInstance().setSplashShowed();
    }

    /**
     * screenWidthDp exists from API 13. The check is strictly greater than 600, so 601dp gives two
     * panes and 600dp gives one.
     */
    public boolean useSplitScreen() {
        if (Build.VERSION.SDK_INT >= 13
                && this.getResources().getConfiguration().screenWidthDp > 600)
        {
            return true;
        }
        return false;
    }

    /**
     * Hides the right part only when the action bar, its custom view and rightPartWrap all exist.
     */
    protected void displaySinglePaneActionBar() {
        if (actionBar != null
                && actionBar.getCustomView() != null
                && actionBar.getCustomView().findViewById(R.id.rightPartWrap) != null)
        {
            actionBar.getCustomView().findViewById(R.id.rightPartWrap).setVisibility(View.GONE);
        }
    }

    /**
     * Requires an action bar whose custom view contains rightPartWrap.
     */
    protected void displayTwoPaneActionBar() {
        actionBar.getCustomView().findViewById(R.id.rightPartWrap)
                .setVisibility(View.VISIBLE);
    }

}
