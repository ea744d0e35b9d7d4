package eu.ralravik.RalraVik_cz.utils.debug;

import android.content.Context;

/**
 * Factory to prevent NOTIFICATION to be used in production
 */
public class DebugNotificationFactory {
    /**
     * Always returns the no-op implementation; the context argument is ignored, so
     * DebugNotificationImpl is never built through this factory.
     */
    public static DebugNotification makeDebugNotification(Context context) {
        return new EmptyDebugNotificationImpl();
    }
}
