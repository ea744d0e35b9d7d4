/*
 * Wraps one private SharedPreferences file, named by the key passed in, behind typed getters and
 * putters. Reads go straight to the preferences. Each write goes through a single long-lived
 * Editor and then changed(), which flushes it unless mass edit mode is on. String sets are kept as
 * Gson JSON text under a string key rather than as native preference sets.
 */
package eu.ralravik.RalraVik_cz.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;

import eu.ralravik.RalraVik_cz.App;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class DataStorageBase implements eu.ralravik.javalib.storage.DataStorage {
    protected SharedPreferences prefs;
    protected Editor prefsEditor;
    protected String sotrageKey;
    private boolean alwaysCommit = false;
    /** in <code>true</code> mass edit mode, changes are not committed until false is set */
    protected boolean massEditMode;

    public DataStorageBase(String key) {
        sotrageKey = key;
        // App.getContext() must be non-null here; StorageManagerFactory checks this before
        // creating instances.
        prefs = App.getContext().getSharedPreferences(sotrageKey,
                Context.MODE_PRIVATE);
        // One editor serves all writes, so edits made in mass edit mode pile up in it until the
        // next flush.
        prefsEditor = prefs.edit();
        massEditMode = false;
    }

    public void beginMassEdit() {
        massEditMode = true;
    }

    /**
     * apply() is tried first. If it throws, or alwaysCommit is set, commit() writes synchronously
     * instead. While massEditMode is true nothing is flushed.
     */
    protected void changed() {
        if (!massEditMode) {
            boolean okEdit = false;
            if (!alwaysCommit) {
                try {
                    prefsEditor.apply();
                    okEdit = true;
                } catch (Throwable ignore) {
                    // apply() may be unavailable on older platforms, fall back to commit()
                }

            }
            if (!okEdit) {
                prefsEditor.commit();
            }
        }
    }

    public boolean contains(String id) {
        return prefs.contains(id);
    }

    /**
     * Flushes everything queued since beginMassEdit in one go; until this runs, those edits stay
     * only in the editor.
     */
    public void endMassEditMode() {
        massEditMode = false;
        changed();
    }

    public Map<String,?> getAll() {
        return prefs.getAll();
    }

    public boolean getBoolean(String id) {
        return getBoolean(id, false);

    }

    public boolean getBoolean(String id, boolean defaultValue) {
        return prefs.getBoolean(id, defaultValue);
    }

    public float getFloat(String id) {
        return getFloat(id, 0);

    }

    public float getFloat(String id, float defaultValue) {
        return prefs.getFloat(id, defaultValue);
    }

    public int getInt(String id) {
        return getInt(id, 0);
    }

    public int getInt(String id, int defaultValue) {
        return prefs.getInt(id, defaultValue);
    }

    public long getLong(String id) {
        return getLong(id, 0);
    }

    public long getLong(String id, long defaultValue) {
        return prefs.getLong(id, defaultValue);
    }

    public String getString(String id) {
        return getString(id, "");
    }

    public String getString(String id, String defaultValue) {
        return prefs.getString(id, defaultValue);
    }

    public Set<String> getStringSet(String id, Set<String> defValue) {
        String v = prefs.getString(id, null);
        // Gson reads the JSON array into a raw HashSet, and the cast assumes it was written by
        // putStringSet with string elements.
        return v != null ? (HashSet<String>) new Gson().fromJson(v, HashSet.class) : defValue;
    }

    public void putBoolean(String id, boolean value) {
        prefsEditor.putBoolean(id, value);
        changed();
    }

    public void putFloat(String id, float value) {
        prefsEditor.putFloat(id, value);
        changed();
    }

    public void putInt(String id, int value) {
        prefsEditor.putInt(id, value);
        changed();
    }

    public void putLong(String id, long value) {
        prefsEditor.putLong(id, value);
        changed();
    }

    public void putString(String id, String value) {
        prefsEditor.putString(id, value);
        changed();
    }

    public void putStringSet(String id, Set<String> values) {
        Gson gson = new Gson();
        // Copying into a HashSet lets any Set type serialise to a JSON array that getStringSet can
        // read back.
        String json = gson.toJson(new HashSet<String>(values));
        prefsEditor.putString(id, json);
        changed();
    }

    public void remove(String id) {
        prefsEditor.remove(id);
        changed();
    }

    public void setAlwaysCommit(boolean setting) {
        alwaysCommit = setting;
    }

}
