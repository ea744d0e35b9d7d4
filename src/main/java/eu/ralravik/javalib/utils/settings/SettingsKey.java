package eu.ralravik.javalib.utils.settings;

import eu.ralravik.javalib.storage.DataType;

/**
 * A settings value kept in the storages.
 */
public interface SettingsKey {
    DataType dataType();

    /**
     * Both storages keep the value under this one name.
     */
    String getStorageKey();

    KeyMode mode();

    /**
     * Tells the listeners that the value changed.
     */
    void notifyChanged();
}
