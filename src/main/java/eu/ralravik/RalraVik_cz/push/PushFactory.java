/*
 * Builds and exposes the app's single Push instance and turns incoming Google Cloud Messaging
 * intents into notifications. PushLoader assembles the stack on first access: user and token
 * storage, a SubscriberImpl holding the server URL templates, a UserTokenManagerImpl fed by the
 * static GCMTokenLoader, and a resubscribe scheduler. Calls reach that stack through PushWrapper
 * and a main-looper handler wrapper, and the static methods here delegate to it.
 * PushBroadcastReceiver forwards each push intent to PushIntentService under a wake lock, and the
 * service checks the payload against subscribed channels and enabled settings before posting a
 * notification. enableChanged ties the PUSH_ENABLED setting to subscribe-all or unsubscribe-all,
 * and it also runs when Play services become available.
 */
package eu.ralravik.RalraVik_cz.push;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.SplashScreenActivity;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.PushNotificationSettings;
import eu.ralravik.RalraVik_cz.data.pushNotificationSettings.Types;
import eu.ralravik.RalraVik_cz.dependency.HandlerWrapper;
import eu.ralravik.RalraVik_cz.dependency.JSONWrapper;
import eu.ralravik.RalraVik_cz.lsid.User;
import eu.ralravik.RalraVik_cz.storage.DataStorage;
import eu.ralravik.RalraVik_cz.utils.JsonHelper;
import eu.ralravik.RalraVik_cz.utils.fabric.CustomKeys;
import eu.ralravik.RalraVik_cz.utils.notification.sound.SoundManagerFactory;
import eu.ralravik.RalraVik_cz.utils.notification.sound.SoundTypes;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.javalib.push.HandlerPushWrapper;
import eu.ralravik.javalib.push.Push;
import eu.ralravik.javalib.push.PushImpl;
import eu.ralravik.javalib.push.PushSettingsProvider;
import eu.ralravik.javalib.push.SubscriberImpl;
import eu.ralravik.javalib.push.SubscriberInterceptor;
import eu.ralravik.javalib.push.UserImpl;
import eu.ralravik.javalib.push.UserTokenManagerImpl;
import eu.ralravik.javalib.push.logger.PushLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Push factory - shared instance, token loader and push notification handling.
 */
public class PushFactory {

    /**
     * Endpoint names such as android-subscribe/ are appended directly to this value, so no
     * separator is added between them.
     */
    private static final String SERVER_URL = Config.get(Keys.PUSH_SERVER_URL);
    /**
     * Shared logger: the token loader callback, the subscriber interceptor and the intent service
     * all record into it.
     */
    public static final PushLogger pushLogger = PushLoggerFactory.make();


    /**
     * Constructed when PushFactory is initialized and passed to the token manager in
     * PushLoader.start; its availability callback re-applies the push setting through
     * enableChanged, and its token callback logs each token received from the service.
     */
    private static GCMTokenLoader gcmTokenLoader = new GCMTokenLoader(
            App.getContext(),
            new GCMTokenLoader.OnServiceBecomeAvailableListener() {
                @Override
                public void onBecomeAvailable() {
                    PushFactory.enableChanged();
                }
            },
            new GCMTokenLoader.OnTokenLoadedFromService() {
                @Override
                public void onTokenLoadedFromService(String token) {
                    pushLogger.logTokenFromService(token);
                }
            }
    );

    /**
     * Forces a fresh Play services check and queues the resolution dialog when the problem is
     * user-recoverable.
     */
    public static boolean checkAndShowUpdateDialog() {
        return gcmTokenLoader.checkPlayServicesWithUpdateDialog();
    }

    /**
     * Applies the PUSH_ENABLED setting to all channels at once; it runs from PushLoader.start when
     * the stack is built and from the token loader when Play services become available.
     */
    public static void enableChanged() {
        if (Settings.getBool(Settings.Keys.PUSH_ENABLED)) {
            PushLoader.sharedInstance.subscribeAll();
        } else {
            PushLoader.sharedInstance.unSubscribeAll();
        }
    }

    public static String getToken() {
        return PushLoader.sharedInstance.getUserToken();
    }

    public static void invalidateToken() {
        PushLoader.sharedInstance.invalidateUserToken();
    }

    /**
     * Runs an uncached check without any dialog, so it can also trigger onBecomeAvailable and thus
     * enableChanged.
     */
    public static boolean isActive() {
        return gcmTokenLoader.checkPlayServicesWithoutUpdateDialog();
    }

    public static Push shared() {
        return PushLoader.sharedInstance;
    }

    public static class PushBroadcastReceiver extends WakefulBroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Retargets the received broadcast intent at PushIntentService, so the same extras
            // reach onHandleIntent.
            ComponentName comp = new ComponentName(context.getPackageName(),
                    PushIntentService.class.getName());

            Kocka.log("Push received");
            // Start the service, keeping the device awake while it is launching.
            startWakefulService(context, (intent.setComponent(comp)));
            setResultCode(Activity.RESULT_OK);
        }
    }

    public static class PushIntentService extends IntentService {
        /**
         * Every notification uses this id, so the sign tag alone tells them apart: a push with the
         * same sign replaces the earlier one.
         */
        public static final int NOTIFICATION_ID = 0;
        /**
         * Process-wide counter, bumped for each notification and mixed into the PendingIntent
         * request code.
         */
        private static long NOTIFICATION_COUNTER = 1001;

        /**
         * Cached notification sound; getSound fills it from the stored setting or, once, from the
         * default asset.
         */
        private static Uri soundUri = null;
        private static boolean soundInitialized = false;

        private NotificationManager mNotificationManager;
        NotificationCompat.Builder builder;

        public PushIntentService() {
            super("PushIntentService");
        }

        /**
         * Always targets SplashScreenActivity; CLEAR_TOP with SINGLE_TOP reuses a running instance
         * instead of stacking another, and the event bundle is attached only when eventId is
         * present, otherwise the activity starts with no bundle.
         */
        private static Intent getIntentForNotification(Context context, Types setting, String eventId, long notificationId) {
            final Intent splashActIntent = new Intent(context, SplashScreenActivity.class);
            splashActIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // open the event detail, on the lineups tab for lineup notifications
            if (eventId != null) {
                Bundle bundle = new Bundle();
                bundle.putString("ACTIVITY_SETTINGS_BUNDLE_EVENT_ID", eventId);
                if (setting == Types.LINEUPS) {
                    bundle.putSerializable("ACTIVITY_SETTINGS_BUNDLE_START_ON_TAB", EventEntity.DetailTabs.LINEUPS);
                }
                bundle.putLong("ACTIVITY_SETTINGS_BUNDLE_NOTIFICATION_ID", notificationId);
                splashActIntent.putExtra("ACTIVITY_SETTINGS_BUNDLE", bundle);
            }

            return splashActIntent;
        }

        private Intent getIntentForNotification(NotificationInfo ni, String eventId, long notificationId) {
            return getIntentForNotification(getApplicationContext(), ni.setting, eventId, notificationId);
        }

        private int getNotificationDefaults() {
            // Lights are always on; vibration is added only when the user enabled it, and sound is
            // handled separately through setSound.
            int defaults = Notification.DEFAULT_LIGHTS;
            if (PushNotificationSettings.getInstance().isVibrationEnabled()) {
                defaults = defaults | Notification.DEFAULT_VIBRATE;
            }
            return defaults;
        }

        private static Uri getSound() {
            // A stored sound setting wins and is re-parsed on each call. Without it, the default
            // asset is looked up only once, and if that asset does not exist soundUri stays null
            // and later calls return null without looking again.
            final String soundString = Settings.getString(Settings.Keys.PUSH_NOTIFICATION_SOUND_URI);
            if (soundString != null) {
                soundUri = Uri.parse(soundString);
                return soundUri;
            } else if (!soundInitialized && soundUri == null) {
                soundInitialized = true;
                SoundTypes type = SoundTypes.getDefault();
                if (!SoundManagerFactory.notificationExists(type)) {
                    return null;
                } else {
                    soundUri = SoundManagerFactory.getAssetsFileUri(type);
                }
                return soundUri;
            }
            return soundUri;
        }

        private void showNotification(NotificationInfo ni, String sign, String title, String message, String eventId) {
            CustomKeys.logLastPush();

            mNotificationManager = (NotificationManager)
                    getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            NOTIFICATION_COUNTER += 1;

            // Adding nanoTime makes the id differ between notifications; the int cast below keeps
            // only its low 32 bits for the request code.
            long customNotificationId = NOTIFICATION_COUNTER + System.nanoTime();

            // A distinct request code keeps each notification's PendingIntent separate; otherwise
            // FLAG_UPDATE_CURRENT would overwrite the event extras of an earlier notification
            // whose intent matches except for its extras.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    this,
                    (int) customNotificationId,
                    getIntentForNotification(ni, eventId, customNotificationId),
                        PendingIntent.FLAG_UPDATE_CURRENT
            );

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.app_icon)
                            .setContentTitle(title)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setContentText(message)
                            .setDefaults(Notification.DEFAULT_ALL);
            int defaults = getNotificationDefaults();

            // This replaces the DEFAULT_ALL set above, so the default sound is dropped and sound
            // comes only from setSound, when it is both enabled and available.
            mBuilder.setDefaults(defaults);
            Uri sound = getSound();
            if (sound != null) {
                if (PushNotificationSettings.getInstance().isSoundEnabled()) {
                    mBuilder.setSound(sound);
                }
            }

            mBuilder.setContentIntent(contentIntent);
            Notification notification = mBuilder.build();

            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // Cancelling first clears any notification with the same sign before the new one is
            // posted.
            mNotificationManager.cancel(sign, NOTIFICATION_ID);
            mNotificationManager.notify(sign, NOTIFICATION_ID, notification);
        }

        /**
         * URL pushes ignore the vibration and sound settings: they keep DEFAULT_ALL and open the
         * url with ACTION_VIEW instead of opening the app.
         */
        private void showNotificationForURL(String sign, String title, String message, String url) {
            CustomKeys.logLastPush();

            mNotificationManager = (NotificationManager)
                    getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            NOTIFICATION_COUNTER += 1;

            long customNotificationId = NOTIFICATION_COUNTER + System.nanoTime();

            PendingIntent contentIntent = PendingIntent.getActivity(
                    this,
                    (int) customNotificationId,
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)),
                        PendingIntent.FLAG_UPDATE_CURRENT
            );

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.app_icon)
                            .setContentTitle(title)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setContentText(message)
                            .setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setContentIntent(contentIntent);
            Notification notification = mBuilder.build();

            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            mNotificationManager.cancel(sign, NOTIFICATION_ID);
            mNotificationManager.notify(sign, NOTIFICATION_ID, notification);
        }

        /**
         * Only messages of type gcm with non-empty extras are handled, and the user module sees
         * each one first; when it returns true, nothing is shown. URL pushes are shown even when
         * PUSH_ENABLED is off, while other pushes need that setting plus a valid channel and
         * setting. The wake lock is released after all of these branches.
         */
        @Override
        protected void onHandleIntent(Intent intent) {
            Bundle extras = intent.getExtras();

            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            String messageType = gcm.getMessageType(intent);
            if ("gcm".equals(messageType)) {
                if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
                    String type = extras.getString("type");
                    // notifications consumed by the user module are not shown
                    if (!User.getInstance().newNotification(extras)) {
                        if (type != null && type.equals("URL")) {
                            showNotificationForURL(
                                    extras.getString("sign"),
                                    getString(R.string.app_name),
                                    extras.getString("message"),
                                    extras.getString("url"));
                        } else if (Settings.getBool(Settings.Keys.PUSH_ENABLED)) {
                            NotificationInfo ni = validateNotification(extras);
                            // Logged before the validity check, so rejected pushes are recorded
                            // too, with their event id prefixed to the message.
                            pushLogger.logPushReceived(
                                    "("+extras.getString("event_id")+") "+extras.getString("message"),
                                    ni.isValid
                            );
                            if (ni.isValid) {
                                showNotification(
                                    ni,
                                    extras.getString("sign"),
                                    getString(R.string.app_name),
                                    extras.getString("message"),
                                    extras.getString("event_id")
                                );
                            }
                        }
                    }
                }
            }
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            PushBroadcastReceiver.completeWakefulIntent(intent);
        }

        /**
         * A channels value that fails to parse discards both lists, while a bad settings value
         * discards only settings. The CUSTOM_NOTIFICATION channel is valid with no setting type;
         * any other match needs both a channel and a setting. E.g. channels
         * ["X","CUSTOM_NOTIFICATION"] with X not subscribed yields CUSTOM_NOTIFICATION and isValid
         * true, whatever the settings are.
         */
        protected NotificationInfo validateNotification(Bundle extras) {
            List<String> userChannels = null;
            List<String> userSettings = null;
            try {
                userChannels = JsonHelper.toList(extras.getString("channels"));
                try {
                    userSettings = JsonHelper.toList(extras.getString("settings"));
                } catch (Exception e) {
                    userSettings = null;
                }
            } catch (Exception e) {
                userChannels = null;
                userSettings = null;
            }

            final String channel = validateUserChannel(userChannels);

            if ("CUSTOM_NOTIFICATION".equals(channel)) {
                return new NotificationInfo(channel, null, true);
            } else {
                final String setting = validateUserSettings(userSettings);
                Types type = setting == null ? null :
                        PushNotificationSettings.getInstance().getType(setting);
                return new NotificationInfo(channel, type, channel != null && setting != null);
            }
        }

        /**
         * Returns the first tag in list order that is subscribed or is one of the DEBUG and
         * CUSTOM_NOTIFICATION tags; returns null when nothing matches or the list is missing.
         */
        protected String validateUserChannel(List<String> userChannels) {
            if (userChannels != null) {
                for (String channelTag : userChannels) {
                    if (PushLoader.sharedInstance.hasChannel(channelTag) ||
                            channelTag == null ||
                            channelTag.equals("DEBUG") ||
                            channelTag.equals("CUSTOM_NOTIFICATION")) {
                        return channelTag;
                    }
                }
            }
            return null;
        }

        /**
         * Returns the first setting in list order that is DEBUG or enabled in
         * PushNotificationSettings; returns null when none qualifies.
         */
        protected String validateUserSettings(List<String> userSettings) {
            if (userSettings != null) {
                PushNotificationSettings pns = PushNotificationSettings.getInstance();
                for (String s : userSettings) {
                    if (s == null || s.equals("DEBUG") ||
                            pns.isEnabled(s)) {
                        return s;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Holding the instance in a nested class defers building the push stack until PushLoader is
     * first touched, and the JVM's class initialization runs start() exactly once, even across
     * threads.
     */
    private static class PushLoader {
        private static Push sharedInstance = start();

        static Push start() {
            // User data and tokens share this one storage, each through its own adapter.
            final DataStorage dataStorage = new DataStorage("pushUserStorrage");
            final UserDataStorage userDataStorage = new UserDataStorage(dataStorage);
            final UserImpl user = new UserImpl(userDataStorage);
            // The %s placeholders stay in the templates for the token, channels and settings
            // values; e.g. urlSub becomes SERVER_URL +
            // android-subscribe/?appId=<package>&token=%s&channels=%s.
            final String reg = "appId=" + App.getContext().getPackageName() + "&token=%s";
            final String urlSubTok = SERVER_URL + "android-subscribe-token/?" + reg + "&settings=%s";
            final String urlSubAll = SERVER_URL + "android-subscribe-all/?" + reg + "&channels=%s&settings=%s";
            final String urlSub = SERVER_URL + "android-subscribe/?" + reg + "&channels=%s";
            final String urlUnsub = SERVER_URL + "android-unsubscribe/?" + reg + "&channels=%s";
            final String urlSett = SERVER_URL + "android-settings/?" + reg + "&settings=%s";
            final PushSettingsProvider settingsProvider = new PushSettingsProvider() {
                @Override
                public String get() {
                    // Falls back to an unencoded empty JSON list if encoding fails, which cannot
                    // happen for UTF-8 because every Java platform supports it.
                    String rt = "[]";
                    try {
                        String toEnc = PushNotificationSettings.getInstance().getEnabledAsJson();
                        rt = URLEncoder.encode(toEnc, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // keep the empty list
                    }
                    return rt;
                }
            };
            final SubscriberImpl subscriber = new SubscriberImpl(
                    new JSONWrapper(),
                    new UpdaterUrlLoader(),
                    settingsProvider,
                    urlSub,
                    urlUnsub,
                    urlSubTok,
                    urlSubAll,
                    urlSett
            );

            // Records every token the subscriber actually uses, after the normal handling in the
            // superclass.
            SubscriberInterceptor subscriberInterceptor = new SubscriberInterceptor(subscriber) {
                @Override
                public void onTokenUsed(String token) {
                    super.onTokenUsed(token);
                    pushLogger.logUsedToken(token);
                }
            };

            // Uses the shared gcmTokenLoader, so token loading follows its single-listener rule
            // and its Play services check.
            final UserTokenManagerImpl userTokenManager = new UserTokenManagerImpl(
                    new UserTokenDataStorage(dataStorage),
                    Build.VERSION.INCREMENTAL,
                    Config.get(Keys.APP_GIT_VERSION),
                    gcmTokenLoader
            );
            final ReSubscribeSchedulerImpl reSubscribeScheduler =
                    new ReSubscribeSchedulerImpl(App.getContext());
            final PushImpl pushImpl = new PushImpl(
                    user,
                    subscriberInterceptor,
                    userTokenManager,
                    reSubscribeScheduler
            );


            // Calls pass through PushWrapper's channel filter first, then the handler wrapper
            // bound to the main looper, and finally PushImpl.
            final Push wrapper = new PushWrapper(
                    new HandlerPushWrapper(new HandlerWrapper(Looper.getMainLooper()), pushImpl)
            );

            // Assigned before enableChanged because enableChanged reads PushLoader.sharedInstance
            // while this class is still initializing; without this line, that read would see null.
            sharedInstance = wrapper;
            enableChanged();
            return sharedInstance;
        }
    }

    /**
     * Result of validateNotification: the matched channel, the setting type (null for
     * CUSTOM_NOTIFICATION) and whether the push may be shown.
     */
    protected static class NotificationInfo {
        private final String channel;
        private final Types setting;
        private final boolean isValid;

        NotificationInfo(String channel, Types setting, boolean isValid) {
            this.channel = channel;
            this.setting = setting;
            this.isValid = isValid;
        }
    }

}
