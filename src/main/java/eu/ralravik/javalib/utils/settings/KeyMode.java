package eu.ralravik.javalib.utils.settings;

/**
 * SAME: one value, carried between the local and the account storage on login and logout.
 * SEPARATE: each storage keeps its own value.
 */
public enum KeyMode {
    /**
     * SettingsStorageSyncImpl copies SAME keys on a switch and only compares SEPARATE ones.
     */
    SAME, SEPARATE
}
