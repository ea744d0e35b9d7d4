/*
 * Holds one storage entry: a fixed key and type tag, and a value that setValue can replace. The
 * caller sets the tag and T independently of each other.
 */
package eu.ralravik.javalib.lsid;

/**
 * A key with a typed value, synced to the account storage.
 */
public class SyncEntry<T> {
    private final String key;
    private final StorageEntryType storageEntryType;
    /**
     * The only mutable field; setValue changes it in place, so every holder of the entry sees the
     * new value.
     */
    private T value;

    public SyncEntry(String key, StorageEntryType storageEntryType, T value) {
        this.key = key;
        this.storageEntryType = storageEntryType;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public StorageEntryType getStorageEntryType() {
        return storageEntryType;
    }
}
