package eu.ralravik.RalraVik_cz.lsid;

/**
 * Reads and writes the user data kept under a key.
 */
public interface UserDataHandler {
    Object getData(String key);

    void storeData();

    void updateData(StorageEntry se, String key);
}
