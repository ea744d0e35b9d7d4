/*
 * Both calls do nothing, so callers need no debug-build check.
 */
package eu.ralravik.RalraVik_cz.utils.debug;

/**
 * Release variant: shows nothing.
 */
public class EmptyDebugNotificationImpl implements DebugNotification {
    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
