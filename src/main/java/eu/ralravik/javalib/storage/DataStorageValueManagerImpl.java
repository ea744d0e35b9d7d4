/*
 * Maps a DataType to the matching typed get and put of a DataStorage, so values can be moved
 * around as plain Objects; copy chains the two calls.
 */
package eu.ralravik.javalib.storage;

/**
 * Reads, writes and copies a value of a given type; a missing value is null.
 */
public class DataStorageValueManagerImpl {

    public Object get(DataStorage storage, String key, DataType type) {
        // Checked first because the typed getters need a default; without this check a missing
        // boolean would read as false instead of null.
        if (!storage.contains(key)) {
            return null;
        }
        switch (type) {
            case BOOLEAN:
                return storage.getBoolean(key, false);
            case INTEGER:
                return storage.getInt(key, 0);
            // STRING, and any type not listed above, is read through getString.
            default:
                return storage.getString(key, null);
        }
    }

    /**
     * A null value removes the key.
     */
    public void put(DataStorage storage, String key, DataType type, Object value) {
        if (value == null) {
            storage.remove(key);
            return;
        }
        switch (type) {
            case BOOLEAN:
                storage.putBoolean(key, (Boolean) value);
                break;
            case INTEGER:
                storage.putInt(key, (Integer) value);
                break;
            default:
                storage.putString(key, (String) value);
        }
    }

    public void copy(DataStorage from, DataStorage to, String key, DataType type) {
        // A key missing in from reads as null and is therefore removed from to, so the key ends up
        // absent in both.
        put(to, key, type, get(from, key, type));
    }
}
