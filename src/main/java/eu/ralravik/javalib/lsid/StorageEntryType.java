package eu.ralravik.javalib.lsid;

/**
 * Type tag of a user-data entry kept in the account storage.
 */
public enum StorageEntryType {
    /**
     * A tag only; SyncEntry does not check that its value matches it.
     */
    BOOL, FLOAT, INT, JSONOARRAY, JSONOBJECT, STRING
}
