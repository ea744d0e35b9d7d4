/*
 * Converts the sort-order setting to and from sync entries. loadActual reads the listener's
 * current sort into one boolean entry. loadFrom turns each recognised JSON key back into an entry
 * and applies it to the listener as it parses. Only the sortByTime key is recognised; any other
 * key is skipped.
 */
package eu.ralravik.javalib.utils.settings;

import eu.ralravik.javalib.data.event.sort.SortBy;
import eu.ralravik.javalib.dependency.json.JSONException;
import eu.ralravik.javalib.dependency.json.JSONObject;
import eu.ralravik.javalib.lsid.StorageEntryType;
import eu.ralravik.javalib.lsid.SyncEntry;
import eu.ralravik.javalib.lsid.SyncEntryLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SyncEntryLoaderImpl implements SyncEntryLoader {

    private final SyncEntryLoadListener syncEntryLoadListener;
    private SyncEntry<Boolean> initEntry;

    public static final String KEY_SORT_BY_TIME = "sortByTime";

    public SyncEntryLoaderImpl(SyncEntryLoadListener syncEntryLoadListener) {
        // Created once, so getInitEntry returns the same instance every time.
        initEntry = new SyncEntry<Boolean>("", StorageEntryType.JSONOBJECT, false);
        this.syncEntryLoadListener = syncEntryLoadListener;
    }


    /**
     * Boolean.valueOf gives true only for "true", ignoring case, so any other text, such as "yes",
     * selects LEAGUE_NAME. An unknown key returns null and leaves the listener unchanged.
     */
    private SyncEntry makeEntry(String key, String value) {
        SyncEntry syncEntry = null;
        if (key.equals(KEY_SORT_BY_TIME)) {
            syncEntry = new SyncEntry<Boolean>(key, StorageEntryType.BOOL, Boolean.valueOf(value));
            if (syncEntry.getKey().equals(KEY_SORT_BY_TIME)) {
                if ((Boolean) syncEntry.getValue()) {
                    syncEntryLoadListener.setSelectedSort(SortBy.START_TIME);
                } else {
                    syncEntryLoadListener.setSelectedSort(SortBy.LEAGUE_NAME);
                }
            }
        }
        return syncEntry;
    }

    @Override
    public SyncEntry getInitEntry() {
        return initEntry;
    }

    @Override
    public Collection<SyncEntry> loadActual() {
        // START_TIME becomes true and every other sort becomes false, so a sort other than the two
        // that makeEntry sets comes back as LEAGUE_NAME when reloaded.
        SyncEntry<Boolean> syncEntry = new SyncEntry(KEY_SORT_BY_TIME, StorageEntryType.BOOL, null);
        if (syncEntryLoadListener.getSelectedSort() == SortBy.START_TIME) {
            syncEntry.setValue(true);
        } else {
            syncEntry.setValue(false);
        }
        Set<SyncEntry> syncEntries = new HashSet<SyncEntry>();
        syncEntries.add(syncEntry);
        return syncEntries;
    }

    @Override
    public Collection<SyncEntry> loadFrom(JSONObject jsonObject) {
        Set<SyncEntry> syncEntries = new HashSet<SyncEntry>();
        // A value that getString cannot read is printed as a stack trace and skipped, so one bad
        // key does not stop the others from loading.
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                SyncEntry syncEntry = makeEntry(key, jsonObject.getString(key));
                if (syncEntry != null) {
                    syncEntries.add(syncEntry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return syncEntries;
    }
}
