/*
 * Declares how screens open the event list activity and pages inside it, and how handled
 * notification ids are saved and restored across instance state. The constants are keys for the
 * settings bundle extra and its entries.
 */
package eu.ralravik.RalraVik_cz.utils.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface Navigator {
    /**
     * Key of the extra holding the nested settings bundle; the three keys below name entries
     * inside that bundle.
     */
    String ACTIVITY_SETTINGS_BUNDLE = "ACTIVITY_SETTINGS_BUNDLE";
    String ACTIVITY_SETTINGS_BUNDLE_NOTIFICATION_ID = "ACTIVITY_SETTINGS_BUNDLE_NOTIFICATION_ID";
    String ACTIVITY_SETTINGS_BUNDLE_EVENT_ID = "ACTIVITY_SETTINGS_BUNDLE_EVENT_ID";
    String ACTIVITY_SETTINGS_BUNDLE_START_ON_TAB = "ACTIVITY_SETTINGS_BUNDLE_START_ON_TAB";

    Intent getEventListActivityIntent(Activity activity);

    Intent getEventListActivityIntent(Activity activity, Intent intent);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    boolean performIntentAction(Intent intent);

    void showParticipantPage(String authorId, int sportId);
}
