package eu.ralravik.RalraVik_cz.data.pushNotificationSettings;

/**
 * Listener for a change of a global push switch.
 */
public interface Callbacks {
    /**
     * Receives the new state of the switch.
     */
    void run(boolean enabled);
}
