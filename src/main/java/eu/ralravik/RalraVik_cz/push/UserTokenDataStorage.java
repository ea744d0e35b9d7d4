/*
 * Keeps the push token for UserTokenManager, together with the app version and OS build it was
 * obtained under, as three strings in the app's DataStorage, each under its own key.
 */
package eu.ralravik.RalraVik_cz.push;

import eu.ralravik.RalraVik_cz.storage.DataStorage;
import eu.ralravik.javalib.push.UserTokenManager;

public class UserTokenDataStorage implements UserTokenManager.DataStorage {

    private final static String TOKEN_KEY = "TOKEN_KEY";
    private final static String VERSION_KEY = "VERSION_KEY_STR";
    private final static String OS_BUILD_VERSION_KEY = "OS_BUILD_VERSION_KEY";

    private final eu.ralravik.RalraVik_cz.storage.DataStorage dataStorage;

    public UserTokenDataStorage(eu.ralravik.RalraVik_cz.storage.DataStorage dataStorage) {
        this.dataStorage = dataStorage;
    }

    @Override
    public String getAppVersion() {
        return dataStorage.getString(VERSION_KEY);
    }

    @Override
    public String getSystemBuild() {
        return dataStorage.getString(OS_BUILD_VERSION_KEY);
    }

    @Override
    public String getToken() {
        return dataStorage.getString(TOKEN_KEY);
    }

    @Override
    public void invalidateToken() {
        // Clears all three values together, so no token is left behind without its version data.
        // The removals run with always-commit mode switched on, and the mode is switched back off
        // afterwards.
        dataStorage.setAlwaysCommit(true);
        dataStorage.remove(TOKEN_KEY);
        dataStorage.remove(VERSION_KEY);
        dataStorage.remove(OS_BUILD_VERSION_KEY);
        dataStorage.setAlwaysCommit(false);

    }

    @Override
    public void setAppVersion(String version) {
        dataStorage.putString(VERSION_KEY, version);
    }

    @Override
    public void setSystemBuild(String version) {
        dataStorage.putString(OS_BUILD_VERSION_KEY, version);
    }

    @Override
    public void setToken(String token) {
        dataStorage.putString(TOKEN_KEY, token);
    }
}
