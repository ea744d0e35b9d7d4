package eu.ralravik.RalraVik_cz.utils.debug;

/**
 * Notification shown while the app runs in the foreground in debug builds.
 */
public interface DebugNotification {
    void show();

    void hide();
}
