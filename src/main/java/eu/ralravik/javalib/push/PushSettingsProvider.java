package eu.ralravik.javalib.push;

/**
 * Gives the push settings, URL-encoded, to send with a subscription.
 */
public interface PushSettingsProvider {
    /**
     * The value is already URL-encoded, so callers must not encode it again.
     */
    String get();
}
