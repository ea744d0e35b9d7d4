package eu.ralravik.javalib.storage;

/**
 * Type of a value kept in a DataStorage.
 */
public enum DataType {
    /**
     * STRING also serves as the fallback branch in DataStorageValueManagerImpl.
     */
    BOOLEAN, INTEGER, STRING
}
