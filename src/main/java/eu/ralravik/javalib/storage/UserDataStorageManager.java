package eu.ralravik.javalib.storage;

/**
 * The storage of the signed-out user, the one of the signed-in user, and the current one.
 */
public interface UserDataStorageManager {
    DataStorage getLocalUserStorage();

    DataStorage getLsidUserStorage();

    /**
     * The storage in use now, which is one of the two above depending on sign-in.
     */
    DataStorage getStorage();
}
