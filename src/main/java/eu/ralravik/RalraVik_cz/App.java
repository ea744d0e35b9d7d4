/*
 * Application subclass that sets up process-wide state once at start-up and then serves it through
 * static and instance accessors. onCreate stores the instance in mContext first, because
 * initFabric, initLocale, AppRater's static preference lookup and later start-up calls reach it
 * through getContext or getInstance. It then sets up crash reporting, analytics, the rating
 * thresholds, the odds format and the settings in a fixed order. A static map caches top leagues
 * per sport key, and context lookup goes through a replaceable ContextGetter. The splash flag and
 * the cached year are plain instance state, reset by appClosing and refreshed by setActualYear.
 */
package eu.ralravik.RalraVik_cz;

import io.fabric.sdk.android.Fabric;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import eu.ralravik.RalraVik_cz.app.refresh.AppRefreshCheckerFactory;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.event.sort.SortByTypes;
import eu.ralravik.RalraVik_cz.data.webConfig.GlobalCallbacks;
import eu.ralravik.RalraVik_cz.net.DownloadService;
import eu.ralravik.RalraVik_cz.service.ImageCacheCleaner.TaskAlarm;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.ContextGetter;
import eu.ralravik.RalraVik_cz.utils.OddsFormater;
import eu.ralravik.RalraVik_cz.utils.PackageVersion;
import eu.ralravik.RalraVik_cz.utils.PackageVersionImpl;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.RalraVik_cz.utils.fabric.CustomKeys;
import eu.ralravik.RalraVik_cz.utils.notification.sound.SoundManagerFactory;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.utils.settings.SyncDataHandlerFactory;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class App extends Application {
    private static App mContext;
    private PackageVersion packageVersion;
    /**
     * Shared by the whole process and keyed by sport key; each value is the map passed to
     * setTopLeaguesForSportKey, stored by reference, so later changes to that map show here.
     */
    private static HashMap<String, HashMap<String, MyLeagues.Entry>> topLeagues = new HashMap<>();
    private boolean splashShowed;
    private int actualYear;
    protected Tracker tracker;
    protected PausableHandler mHandler = new PausableHandler();

    /**
     * The default getter returns the instance stored in onCreate, so getContext yields null until
     * onCreate has run; setContextGetter replaces it for the whole process.
     */
    private static ContextGetter contextGetter = new ContextGetter() {
        @Override
        public Context get() {
            return App.mContext;
        }
    };

    public static Context getContext() {
        return contextGetter.get();
    }

    public static App getInstance() {
        return mContext;
    }

    public static HashMap<String, MyLeagues.Entry> getTopLeaguesForSportKey(String sportKey){
        // A missing key yields a new empty map that is not stored, so entries added to it are lost
        // unless it is passed to setTopLeaguesForSportKey.
        HashMap<String, MyLeagues.Entry> tmp = topLeagues.get(sportKey);
        return tmp == null ? new HashMap<String, MyLeagues.Entry>() : tmp;
    }

    public static void setTopLeaguesForSportKey(HashMap<String, MyLeagues.Entry> leagues, String sportKey){
        topLeagues.put(sportKey, leagues);
    }

    public static void setContextGetter(ContextGetter contextGetter) {
        App.contextGetter = contextGetter;
    }

    public PausableHandler getHandler() {
        return mHandler;
    }

    public void appClosing() {
        // After this, isSplashShowed reports false until setSplashShowed is called again.
        splashShowed = false;
        DownloadService.clean();
    }

    @Override
	public void onCreate() {
		super.onCreate();

        try {
            // Loads and statically initialises AsyncTask on the thread running onCreate, before
            // any later code touches it.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

		// Must come before initFabric and initLocale, which reach this instance through getContext
		// and getInstance.
		mContext = this;
        initFabric();
        GlobalCallbacks.register();
        TaskAlarm.registerService(this);
        initLocale();

        // The tracker id comes from Config, and exception and automatic activity tracking are
        // switched on for the whole app.
        tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).newTracker(Config.get(Keys.GA_CODE));
        tracker.enableExceptionReporting(true);
        tracker.enableAutoActivityTracking(true);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // packageVersion stays null when this lookup fails, and getPackageVersion then returns
            // null.
            packageVersion = new PackageVersionImpl(packageInfo.versionCode, packageInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            Kocka.log("Can't get app version", e);
        }

        // The first use of AppRater here runs its static initialiser, which opens preferences
        // through App.getContext, so it must follow the mContext assignment. The values mean:
        // prompt after 14 days and more than 10 counted resumes, and remind again 30 days after a
        // deferral.
        AppRater.setAppPackage(getPackageName());
        AppRater.setDaysUntilPrompt(14);
        AppRater.setUsesUntilPrompt(10);
        AppRater.setDaysBeforeReminding(30);

        loadOddsFormat();
        CustomKeys.init();

        FacebookSdk.sdkInitialize(getApplicationContext());
        Settings.init();
        SortByTypes.init();
        SoundManagerFactory.prepareNotificationSounds(App.getContext());
        SyncDataHandlerFactory.init();
        eu.ralravik.RalraVik_cz.service.refreshUserToken.TaskAlarm.registerService(App.getContext());

        AppRefreshCheckerFactory.init();
    }

    public static String getPrivacyPolicyUrl() {
        return Config.get(Keys.TERMS_AND_CONDITIONS_URL);
    }

    /**
     * A stored UK format is replaced by UK_SHORT. When getByIdent returns null, the formatter
     * keeps whatever format it already had. Being public and static, this can be called again
     * after the setting changes.
     */
    public static void loadOddsFormat() {
        OddsFormater.Format format = OddsFormater.Format.getByIdent(Settings.getString(Settings.Keys.ODDS_FORMAT));
        if (format == OddsFormater.Format.UK) {
            OddsFormater.setFormat(OddsFormater.Format.UK_SHORT);
        } else {
            if (format != null) {
                OddsFormater.setFormat(format);
            }
        }
    }
    public void initFabric() {
        // Setup runs only when Fabric.isInitialized() returns false.
        if (!Fabric.isInitialized()) {
            final Crashlytics crashlytics = new Crashlytics.Builder()
                    .core(new CrashlyticsCore.Builder().disabled(false).build())
                    .build();
            TwitterAuthConfig twitterAuthConfig = new TwitterAuthConfig(Config.get(Keys.TWITTER_KEY), Config.get(Keys.TWITTER_SECRET_KEY));
            Fabric.with(getContext(), crashlytics, new com.twitter.sdk.android.Twitter(twitterAuthConfig));
        }
    }

    /**
     * Init locale, used in init
     */
    protected void initLocale(){
        final String defaultLocale = Config.get(Keys.DEFAULT_APP_LOCALE);
        String[] splitted = defaultLocale.split("_"); // split string into separate most of them 1 => only lang, 2 lang_state, 3 lang_state_restOfClutter
        Locale locale;
        // Example: "en_GB" splits into two parts and gives Locale("en", "GB"); four or more parts
        // fall back to Locale.US.
        switch (splitted.length){
            case 1:
                locale = new Locale(splitted[0]);
                break;
            case 2:
                locale = new Locale(splitted[0], splitted[1]);
                break;
            case 3:
                locale = new Locale(splitted[0], splitted[1], splitted[2]);
                break;
            default:
                locale = Locale.US;
                break;
        }

        // if locale is null we will handle it as en_US
        if (locale.getISO3Language() == null || locale.getISO3Country() == null) {
            locale = Locale.US;
        }

        // Sets the JVM default, so callers of Locale.getDefault get this locale as well.
        Locale.setDefault(locale);

        // setup translates to be always in selected language
        final Configuration conf = new Configuration();
        conf.locale = locale;
        App.getInstance().getBaseContext().getResources().updateConfiguration(conf, App.getInstance().getBaseContext().getResources().getDisplayMetrics());
    }

    public int getActualYear() {
        // Zero doubles as "not read yet", so the first call fetches the year from server time and
        // caches it; setActualYear refreshes the cache.
        if(actualYear == 0){
            setActualYear();
        }
        return actualYear;
    }

    public void setActualYear(){
        actualYear = ServerTimeCalendar.getInstance().get(Calendar.YEAR);
    }

    public PackageVersion getPackageVersion() {
        return packageVersion;
    }

    protected void trackSportId(int sportId){
        // Sends one "Sport" event whose action joins the id and the sport name; for example, id 5
        // with name "Tennis" gives "5, Tennis".
        tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Sport")
                        .setAction(String.format("%d, %s", sportId, Sports.getById(sportId).getName()))
                        .build()
        );
    }

    public Tracker getTracker() {
        return tracker;
    }

    public boolean isSplashShowed() {
        return splashShowed;
    }

    public void setSplashShowed() {
        setSplashShowed(true);
    }

    public void setSplashShowed(boolean splashShowed) {
        this.splashShowed = splashShowed;
    }
}
