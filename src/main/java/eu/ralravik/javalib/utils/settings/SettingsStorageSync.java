package eu.ralravik.javalib.utils.settings;

/**
 * Keeps settings in step between the local and the account storage.
 */
public interface SettingsStorageSync {
    /**
     * Seeds the account storage. Login and logout then switch between the two storages.
     */
    void init();

    void onUserLogin();

    void onUserLogout();
}
