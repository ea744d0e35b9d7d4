/*
 * Builds the intents that open the event list activity and tracks which notification intent was
 * last handled, so one notification is acted on only once. An intent counts as a notification when
 * it carries both a fragment arguments bundle and a settings bundle with a notification id.
 * performIntentAction compares that id with lastNotificationId and then records it. The
 * instance-state methods carry lastNotificationId across activity re-creation. The same pair of
 * extras is written by getEventListActivityIntent(Activity, Intent) and by showParticipantPage
 * through fillIntent.
 */
package eu.ralravik.RalraVik_cz.utils.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import eu.ralravik.RalraVik_cz.EventListActivity;
import eu.ralravik.RalraVik_cz.LsFragment;
import eu.ralravik.RalraVik_cz.StackFragment;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.view.fragment.detail.FragmentFactory;
import eu.ralravik.RalraVik_cz.view.fragment.detail.ParentFragment;

public class NavigatorImpl implements Navigator {

    /**
     * Returned when an intent lacks either required extra; hasPendingPushNotification never treats
     * it as pending.
     */
    private static final long INVALID_NOTIFICATION_ID = -1;
    /**
     * Public, static and non-final, so every intent built here targets whatever class is assigned
     * at the time of the call.
     */
    public static Class<? extends Activity> EVENT_LIST_ACTIVITY_CLASS = EventListActivity.class;

    private final Activity activity;
    /**
     * Id of the last notification intent marked handled; it starts at the creation time in
     * milliseconds and is replaced by onRestoreInstanceState.
     */
    private long lastNotificationId = System.currentTimeMillis();

    public NavigatorImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Wraps the fragment class, tag and arguments via StackFragment.makeArguments and stores them
     * with the stack size and sport id. setFlags replaces any flags already on the intent with the
     * reorder flag alone.
     */
    private static void fillIntent(Intent intent, Class<? extends LsFragment> fragmentClass, String eventTag, Bundle fragmentArgs, int stackSize, int sportId) {
        Bundle fragArgs = StackFragment.makeArguments(fragmentClass, eventTag, fragmentArgs);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("FRAGMENT_ARGUMENTS_BUNDLE", fragArgs);
        intent.putExtra("ARG_EVENT_PARTICIPANT_ID", stackSize);
        intent.putExtra("ARG_SPORT_ID", sportId);
    }

    /**
     * Both extras must be present. If the settings bundle has no id entry, Bundle.getLong yields
     * 0, which is then compared like any other id.
     */
    private long getPendingPushNotificationId(Intent intent) {
        if (intent != null && intent.hasExtra("FRAGMENT_ARGUMENTS_BUNDLE") && intent.hasExtra(Navigator.ACTIVITY_SETTINGS_BUNDLE)) {
            Bundle args = intent.getBundleExtra(Navigator.ACTIVITY_SETTINGS_BUNDLE);
            return args.getLong(NavigatorImpl.ACTIVITY_SETTINGS_BUNDLE_NOTIFICATION_ID);
        }

        return INVALID_NOTIFICATION_ID;
    }

    private void handleActivityReorder(Class<? extends Activity> activityClass) {
        // isAssignableFrom is true when the target class is the current activity's class or a
        // subclass of it. Only in that case is the current activity kept; otherwise it is finished
        // after the new one is started.
        if (!activity.getClass().isAssignableFrom(activityClass)) {
            activity.finish();
        }
    }

    private boolean hasPendingPushNotification(Intent intent) {
        long id = getPendingPushNotificationId(intent);
        // For example, with lastNotificationId 7, an intent carrying id 42 is pending. One
        // carrying 7, or lacking the extras (-1), is not.
        return id != INVALID_NOTIFICATION_ID && id != lastNotificationId;
    }

    /**
     *  set intent as notification that was already processed
     */
    private void setPendingPushNotificationId(Intent intent) {
        lastNotificationId = getPendingPushNotificationId(intent);
    }

    @Override
    public Intent getEventListActivityIntent(Activity activity) {
        Intent result;

        // Reusing the activity's own intent keeps its notification extras. setFlags below then
        // changes that same intent object rather than a copy.
        if (activity instanceof EventListActivity && hasPendingPushNotification(activity.getIntent())) {
            result = activity.getIntent();
        } else {
            result = new Intent(activity, EVENT_LIST_ACTIVITY_CLASS);
        }
        result.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return result;
    }

    /**
     * eventListActivityIntent from incoming intent along with notification settings
     *
     * @param context used for eventListActivity intent creation
     * @param actIntent incoming intent - created from notification
     * @return eventListActivity intent
     */
    @Override
    public Intent getEventListActivityIntent(Activity context, Intent actIntent) {
        Intent eventListActivityIntent;

        // Without a settings bundle the intent is treated as an ordinary launch and handled by the
        // one-argument overload.
        if (!actIntent.hasExtra(Navigator.ACTIVITY_SETTINGS_BUNDLE)) {
            // idle or user action
            eventListActivityIntent = getEventListActivityIntent(context);
        } else {
            // pending push notification
            Bundle incomingIntentExtras = actIntent.getExtras().getBundle(Navigator.ACTIVITY_SETTINGS_BUNDLE);
            String eventId = incomingIntentExtras.getString(ACTIVITY_SETTINGS_BUNDLE_EVENT_ID);
            // The tab is read as a Serializable and cast, so the sender must have stored an
            // EventEntity.DetailTabs under this key.
            EventEntity.DetailTabs notificationSettingsTab = (EventEntity.DetailTabs) incomingIntentExtras.getSerializable(ACTIVITY_SETTINGS_BUNDLE_START_ON_TAB);

            // Copying the incoming intent keeps all its extras, including the settings bundle, so
            // the notification id still reaches hasPendingPushNotification.
            eventListActivityIntent = new Intent(actIntent);
            eventListActivityIntent.setClass(context, NavigatorImpl.EVENT_LIST_ACTIVITY_CLASS);
            eventListActivityIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            // Opens the event detail fragment for eventId on the notified tab, with stack size 0
            // and sport id -1.
            NavigatorImpl.fillIntent(
                eventListActivityIntent,
                FragmentFactory.getFragmentClass(),
                FragmentFactory.makeEventTag(eventId, null),
                FragmentFactory.makeEventArguments(eventId, null, -1, 0, notificationSettingsTab),
                0,
                -1
            );
        }

        return eventListActivityIntent;
    }

    @Override
    public void onRestoreInstanceState(Bundle outState) {
        // Bundle.getLong returns 0 when the key was never saved.
        lastNotificationId = outState.getLong(NavigatorImpl.ACTIVITY_SETTINGS_BUNDLE_NOTIFICATION_ID);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(NavigatorImpl.ACTIVITY_SETTINGS_BUNDLE_NOTIFICATION_ID, lastNotificationId);
    }

    @Override
    public boolean performIntentAction(Intent intent) {
        // The check must come before the id is recorded. Otherwise the intent would always compare
        // equal to lastNotificationId and never report as pending. A second call with the same
        // intent returns false.
        boolean hadPendingNotification = hasPendingPushNotification(intent);
        setPendingPushNotificationId(intent);

        return hadPendingNotification;
    }

    @Override
    public void showParticipantPage(String authorId, int sportId) {
        // participant page can be disabled by config
        if (!Config.getBool(Keys.PARTICIPANT_PAGE_ENABLED)) {
            return;
        }

        Intent intent = new Intent(activity, EVENT_LIST_ACTIVITY_CLASS);

        Bundle args = new Bundle();
        // One more than the last handled id, so this navigator sees the intent as pending.
        // fillIntent below adds the fragment arguments extra that completes the pair
        // getPendingPushNotificationId requires.
        args.putLong(Navigator.ACTIVITY_SETTINGS_BUNDLE_NOTIFICATION_ID, lastNotificationId + 1);
        intent.putExtra(Navigator.ACTIVITY_SETTINGS_BUNDLE, args);

        NavigatorImpl.fillIntent(
            intent,
            ParentFragment.class,
            FragmentFactory.makeParticipantTag(authorId),
            FragmentFactory.makeParticipantArguments(authorId, sportId),
            0,
            sportId
        );

        activity.startActivity(intent);
        // Runs after startActivity, so the current activity is finished only once the event list
        // activity has been requested.
        handleActivityReorder(NavigatorImpl.EVENT_LIST_ACTIVITY_CLASS);
    }
}
