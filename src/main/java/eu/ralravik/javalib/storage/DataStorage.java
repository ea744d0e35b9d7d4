/*
 * Declares a key/value preferences store with typed getters that take a default value, typed
 * putters, key removal and a bulk read of all entries.
 */
package eu.ralravik.javalib.storage;

import java.util.Map;
import java.util.Set;

/**
 * Key/value preferences.
 */
public interface DataStorage {

    /**
     * Changes are kept back until endMassEditMode.
     */
    void beginMassEdit();

    /**
     * Pairs with beginMassEdit, which holds changes back until this is called.
     */
    void endMassEditMode();

    /**
     * Lets callers tell a missing key apart from a stored value that happens to equal the default.
     */
    boolean contains(String id);

    Map<String, ?> getAll();

    boolean getBoolean(String id, boolean defaultValue);

    int getInt(String id, int defaultValue);

    long getLong(String id, long defaultValue);

    String getString(String id);

    String getString(String id, String defaultValue);

    Set<String> getStringSet(String id, Set<String> defValue);

    void putBoolean(String id, boolean value);

    void putInt(String id, int value);

    void putLong(String id, long value);

    void putString(String id, String value);

    void putStringSet(String id, Set<String> values);

    void remove(String id);
}
