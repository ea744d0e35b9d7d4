/*
 * Holds the splash screen until two things have both happened: the 3000 ms display time has
 * elapsed and the config feed entry point is ready. It then opens the event list and finishes.
 * sportListIsLoaded is set by the entry-point callback and splashTimeoutFinished by the timeout
 * runnable, and whichever of the two arrives second calls endSplashScreen. Launching with
 * REPORT_UNSUPPORTED_VERSION skips the timeout and shows the unsupported-version dialog on resume.
 * If the splash was already shown, onCreate ends the screen at once. onPause cancels the pending
 * timeout and stops the controller, and onResume posts and registers both again.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.entryPoint.EntryPointManagerFactory;
import eu.ralravik.RalraVik_cz.entryPoint.Feature;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.utils.UnsupportedVersionReporter;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.actionbar.ActionBarFillerFactory;
import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;
import eu.ralravik.javalib.entryPoint.Listener;
import eu.ralravik.javalib.entryPoint.LoadController;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.utils.HashCodeBuilder;

public class SplashScreenActivity extends SportActivity {

    /**
     * The minimum display time in milliseconds before the splash may end.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private ViewGroup mainViewGroup;
    private Handler mHandler = new Handler();
    private boolean unsupportedVersion;
    private String unsupportedVersionPackage;
    /**
     * Set once the entry point reports it is ready. The timeout runnable reads it.
     */
    private boolean sportListIsLoaded;

    /**
     * Set only when the timeout fires before the entry point is ready, so that onReady knows to
     * end the screen itself.
     */
    private boolean splashTimeoutFinished;

    private final LoadController entryPointController =
            EntryPointManagerFactory
                    .getEntryPointManager()
                    .getLoadController();

    private DialogManager.DialogLock loadingDialogLock = new DialogManager.DialogLock(getClass(), DialogManager.Types.LOADING);
    private DialogManager.DialogLock networkErrorDialogLock = new DialogManager.DialogLock(getClass(), DialogManager.Types.NETWORK_ERROR);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent parentIntent = getIntent();
        if (parentIntent.hasExtra("REPORT_UNSUPPORTED_VERSION")) {
            App.getInstance().appClosing();
            setContentView(R.layout.activity_splashscreen_layout);
            unsupportedVersion = true;
            unsupportedVersionPackage = parentIntent.getStringExtra("REPORT_UNSUPPORTED_VERSION_PACKAGE");
        } else {
            if (parentIntent.hasExtra("ACTIVITY_SETTINGS_BUNDLE")) {
                HelpScreen.skipDisplay();
            }

            if (App.getInstance().isSplashShowed()) {
                this.endSplashScreen();
            } else {
                setContentView(R.layout.activity_splashscreen_layout);
                this.mainViewGroup = (ViewGroup) this.findViewById(R.id.splashscreen_relative_layout);
                // noinspection ConstantConditions
                TextView textView = (TextView) mainViewGroup.findViewById(R.id.splashScreen_textView_version);
                textView.setText(App.getInstance().getPackageVersion().getIdentifier());
            }
        }

    }

    /**
     * If the entry point is already ready, the screen ends now. Otherwise the loading dialog is
     * shown and the timeout is marked as done, so that onReady performs the exit.
     */
    private Runnable mainActivityRunnable = new Runnable() {
        public void run() {
            if (sportListIsLoaded) {
                endSplashScreen();
            } else {
                showDialog(loadingDialogLock);
                splashTimeoutFinished = true;
            }
        }
    };

    /**
     * Posted one second after leaving. mainViewGroup is null when the splash layout was never
     * looked up, which happens on the unsupported-version path and when the splash was already
     * shown.
     */
    private Runnable mainActivityRemoveViewsRunnable = new Runnable() {
        @Override
        public void run() {
            if (mainViewGroup != null) {
                mainViewGroup.removeAllViews();
            }
        }
    };

    /**
     * Can run from onCreate, the timeout runnable or onReady. The activity's own intent is passed
     * on to build the event list intent.
     */
    protected void endSplashScreen() {
        mHandler.postDelayed(mainActivityRemoveViewsRunnable, 1000);
        startActivity(getNavigator().getEventListActivityIntent(this, getIntent()));
        this.finish();
    }

    @Override
    public boolean actionBarAccessPermitted(Object fragment) {
        return false;
    }

    @Override
    protected void initActionBar() {
        // no action bar in this activity
    }

    @Override
    public ActionBarFiller makeCustomActionBarFiller() {
        return ActionBarFillerFactory.makeEmptyActionBarFiller();
    }

    @Override
    protected void setSplashShowed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending timeout so that it cannot open the event list after the user has
        // backed out.
        mHandler.removeCallbacks(mainActivityRunnable);
        App.getInstance().appClosing();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mainActivityRunnable);
        entryPointController.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the unsupported-version path, the level extra defaults to -1 when absent, and that
        // value is passed to Level.getById as-is.
        if (unsupportedVersion) {
            UnsupportedVersionReporter.displayDialog(this,
                    UnsupportedVersionReporter.Level.getById(getIntent()
                            .getIntExtra("REPORT_UNSUPPORTED_VERSION_LEVEL", -1)), unsupportedVersionPackage);
        } else {
            // onPause removes this callback, so every resume starts the full 3000 ms wait again.
            mHandler.postDelayed(mainActivityRunnable, SPLASH_TIME_OUT);

        }

        // The wait is registered in both branches, including the unsupported-version one.
        entryPointController.waitFor(new Listener() {
            @Override
            public void onReady() {
                sportListIsLoaded = true;
                // If the timeout has already passed, the screen ends now. Otherwise a loader
                // starts whose id is hashed from the loader type, sport id and day. The screen
                // then ends when the timeout runnable sees sportListIsLoaded.
                if (splashTimeoutFinished) {
                    endSplashScreen();
                } else {
                    getSupportLoaderManager()
                            .initLoader(
                                    HashCodeBuilder.getBuilder().addValue(AbstractLoader.LoaderType.EVENT_LIST_MATCHES.getId())
                                            .addValue(getSport().getId()).addValue(getDay()).toHashCode(), null,
                                    loaderEventListEntity);
                }
            }

            @Override
            public void onError() {
                showDialog(networkErrorDialogLock);
            }

        }, Feature.CONFIG_FEED.make());
    }

    private LoaderManager.LoaderCallbacks<AbstractLoader.ResponseHolder<EventListEntity>> loaderEventListEntity = new LoaderManager.LoaderCallbacks<AbstractLoader.ResponseHolder<EventListEntity>>() {

        @Override
        public Loader<AbstractLoader.ResponseHolder<EventListEntity>> onCreateLoader(int loaderId, Bundle args) {
            // The loader factory is chosen from the dependency config for the current sport. The
            // odds-in-list setting is read when the loader is created.
            return Dependency
                    .getForConfig(DependencyConfig.forSport(getSport())).getLoaderFactoryResolver()
                    .getLeagueListLoaderFactory()
                    .make(getBaseContext(), getSport().getId(), getDay(), Settings.getBool(Settings.Keys.ODDS_IN_LIST));
        }

        @Override
        public void onLoadFinished(Loader<AbstractLoader.ResponseHolder<EventListEntity>> responseHolderLoader, AbstractLoader.ResponseHolder<EventListEntity> eventListEntity) {

        }

        @Override
        public void onLoaderReset(Loader<AbstractLoader.ResponseHolder<EventListEntity>> responseHolderLoader) {

        }
    };

}
