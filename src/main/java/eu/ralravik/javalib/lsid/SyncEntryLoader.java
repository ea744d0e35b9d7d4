package eu.ralravik.javalib.lsid;

import eu.ralravik.javalib.dependency.json.JSONObject;

import java.util.Collection;

/**
 * Converts local values to sync entries and back from the account's JSON data.
 */
public interface SyncEntryLoader {
    /**
     * Entries are raw SyncEntry, so value types are unchecked at compile time.
     */
    SyncEntry getInitEntry();

    Collection<SyncEntry> loadActual();

    Collection<SyncEntry> loadFrom(JSONObject jsonObject);
}
