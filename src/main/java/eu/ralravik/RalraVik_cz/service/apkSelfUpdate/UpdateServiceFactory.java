/*
 * Creates an UpdateService bound to a given activity.
 */
package eu.ralravik.RalraVik_cz.service.apkSelfUpdate;

import android.app.Activity;

public interface UpdateServiceFactory {
    UpdateService makeInstance(Activity activity);
}
