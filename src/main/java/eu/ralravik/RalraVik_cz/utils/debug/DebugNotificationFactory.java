package eu.ralravik.RalraVik_cz.utils.debug;

import android.content.Context;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;

/**
 * Factory to prevent NOTIFICATION to be used in production
 */
public class DebugNotificationFactory {
    /**
     * The real notification only where the config USE_DEBUG_ELEMENTS enables debug elements.
     */
    public static DebugNotification makeDebugNotification(Context context) {
        return Config.getBool(Keys.USE_DEBUG_ELEMENTS) ? new DebugNotificationImpl(context) : new EmptyDebugNotificationImpl();
    }
}
