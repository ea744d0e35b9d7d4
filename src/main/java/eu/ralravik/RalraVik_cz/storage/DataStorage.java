/*
 * Adds JSON values on top of DataStorageBase by storing arrays and objects as their string form
 * under the given key. Reads fall back to the default, null in the one-argument forms, when the
 * key is missing, empty or fails to parse.
 */
package eu.ralravik.RalraVik_cz.storage;

import eu.ralravik.RalraVik_cz.utils.JsonHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataStorage extends DataStorageBase {

    public JSONArray getJSONarray(String id) {
		return getJSONarray(id, null);
	}
	
    public JSONArray getJSONarray(String id, JSONArray defaultValue) {
		String v = getString(id);
		if (v.length() != 0) {
			
			try {
				return (JSONArray)new JSONTokener(v).nextValue();
			}
			catch (JSONException e) {}			
		}
		return defaultValue;
	}

    public JSONObject getJSONobject(String id) {
		return getJSONobject(id, null);
	}
	
    public JSONObject getJSONobject(String id, JSONObject defaultValue) {
		String v = getString(id);
		if (v.length() != 0) {
			
			try {
				return JsonHelper.fromJSON(v);
			}
			catch (JSONException e) {}			
		}
		return defaultValue;
	}
	
    public void putJSONarray(String id, JSONArray value) {
		// Putting a null string removes the key in SharedPreferences, so a later read returns the
		// default.
		if (value != null)
			putString(id, value.toString());
		else
			putString(id, null);
		
		// putString has already called changed(), so this flushes a second time unless mass edit
		// mode is on.
		changed();
	}

    public void putJSONobject(String id, JSONObject value) {
		if (value != null)
			putString(id, value.toString());
		else
			putString(id, null);
		
		changed();
	}
    

    public DataStorage(String storageKey) {
        super(storageKey);
    }
}
