/*
 * Hands out two independent in-memory storages, local and lsid, each backed by a plain HashMap
 * that lasts only as long as this manager. Values are stored boxed and read back by casting to the
 * type the getter asks for. String sets are copied on write and on read, so callers never share
 * the stored set.
 */
package eu.ralravik.RalraVik_cz.storage;

import eu.ralravik.javalib.storage.DataStorage;
import eu.ralravik.javalib.storage.UserDataStorageManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Used when there is no app context (tests): the storages live in memory only. No user can sign in
 * without a context, so the local storage is the current one.
 */
public class TestStorageManager implements UserDataStorageManager {
    private final DataStorage localUserStorage = new MemoryDataStorage();
    /**
     * A separate map: values written here are never seen through the local storage or getStorage.
     */
    private final DataStorage lsidUserStorage = new MemoryDataStorage();

    @Override
    public DataStorage getLocalUserStorage() {
        return localUserStorage;
    }

    @Override
    public DataStorage getLsidUserStorage() {
        return lsidUserStorage;
    }

    @Override
    public DataStorage getStorage() {
        return localUserStorage;
    }

    /**
     * Writes take effect at once, so mass edit mode changes nothing.
     */
    private static class MemoryDataStorage implements DataStorage {
        private final Map<String, Object> values = new HashMap<String, Object>();

        /**
         * A missing key and a key holding null both give the default. A value put under another
         * type fails with ClassCastException where the getter's result is received, for example
         * putInt followed by getBoolean on the same id.
         */
        private <T> T get(String id, T defaultValue) {
            Object value = values.get(id);
            return value == null ? defaultValue : (T) value;
        }

        @Override
        public void beginMassEdit() {
        }

        /**
         * Checks keys, not values, so after putString(id, null) this returns true while getString
         * returns the default.
         */
        @Override
        public boolean contains(String id) {
            return values.containsKey(id);
        }

        @Override
        public void endMassEditMode() {
        }

        /**
         * A new map with the same entries; adding or removing entries in it leaves the storage
         * unchanged, though the stored values are the same objects.
         */
        @Override
        public Map<String, ?> getAll() {
            return new HashMap<String, Object>(values);
        }

        @Override
        public boolean getBoolean(String id, boolean defaultValue) {
            return get(id, defaultValue);
        }

        @Override
        public int getInt(String id, int defaultValue) {
            return get(id, defaultValue);
        }

        @Override
        public long getLong(String id, long defaultValue) {
            return get(id, defaultValue);
        }

        @Override
        public String getString(String id) {
            return getString(id, "");
        }

        @Override
        public String getString(String id, String defaultValue) {
            return get(id, defaultValue);
        }

        /**
         * A null default lets this method tell an absent set apart; the stored set is copied
         * before it is returned.
         */
        @Override
        public Set<String> getStringSet(String id, Set<String> defValue) {
            Set<String> value = get(id, null);
            return value == null ? defValue : new HashSet<String>(value);
        }

        @Override
        public void putBoolean(String id, boolean value) {
            values.put(id, value);
        }

        @Override
        public void putInt(String id, int value) {
            values.put(id, value);
        }

        @Override
        public void putLong(String id, long value) {
            values.put(id, value);
        }

        @Override
        public void putString(String id, String value) {
            values.put(id, value);
        }

        /**
         * The parameter shadows the field, hence this.values; the set is copied on the way in, and
         * a null set throws NullPointerException.
         */
        @Override
        public void putStringSet(String id, Set<String> values) {
            this.values.put(id, new HashSet<String>(values));
        }

        @Override
        public void remove(String id) {
            values.remove(id);
        }
    }
}
