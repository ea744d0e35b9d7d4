/*
 * Builds user-data storage managers for the my-games and settings areas. When App.getContext() is
 * null, which the inline comments mark as the test case, each method returns a TestStorageManager.
 * Otherwise it pairs two DataStorage files, a plain one and one with the Lsid suffix, with a
 * provider for the app's User.
 */
package eu.ralravik.RalraVik_cz.storage;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.javalib.lsid.User;
import eu.ralravik.javalib.storage.UserDataStorageManager;
import eu.ralravik.javalib.storage.UserDataStorageManagerImpl;
import eu.ralravik.javalib.storage.UserInstanceProvider;

public class StorageManagerFactory {
    private static String MYGAMES_USER_STORAGE_FILE = "mygamesStorrage";
    private static String MYGAMES_LSID_USER_STORAGE_FILE = "mygamesStorrageLsid";

    private static String SETTINGS_USER_STORAGE_FILE = "settingsStorrage";
    private static String SETTINGS_LSID_USER_STORAGE_FILE = "settingsStorrageLsid";

    /**
     * Calls getInstance on every get instead of keeping one user, so each manager asks for the
     * current instance whenever it needs it.
     */
    private static UserInstanceProvider userProvider = new UserInstanceProvider() {
        @Override
        public User get() {
            return eu.ralravik.RalraVik_cz.lsid.User.getInstance();
        }
    };

    public static UserDataStorageManager makeMyGamesStorageManager() {

        if (App.getContext() == null) { // Tests
            return new TestStorageManager();
        } else {
            return new UserDataStorageManagerImpl(userProvider,
                    new DataStorage(MYGAMES_USER_STORAGE_FILE),
                    new DataStorage(MYGAMES_LSID_USER_STORAGE_FILE)
            );
        }
    }

    public static UserDataStorageManager makeSettingsStorageManager() {
        if (App.getContext() == null) { // Tests
            return new TestStorageManager();
        } else {
            return new UserDataStorageManagerImpl(userProvider,
                    new DataStorage(SETTINGS_USER_STORAGE_FILE),
                    new DataStorage(SETTINGS_LSID_USER_STORAGE_FILE)
            );
        }
    }
}
