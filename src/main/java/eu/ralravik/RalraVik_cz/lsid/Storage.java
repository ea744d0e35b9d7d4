/*
 * Holds user data as a tree of nested JSON objects and reads, writes and removes values by
 * dot-separated paths such as "a.b.c", where every segment but the last names a nested object.
 * getData, removeData and storeData each walk such a path from the root one segment at a time;
 * storeData creates missing levels, while the other two stop quietly. clone gives an independent
 * copy, and diffWithStorage lists the keys that differ between two trees as DataChange strings.
 * JSON errors are logged, not thrown.
 */
package eu.ralravik.RalraVik_cz.lsid;

import eu.ralravik.RalraVik_cz.Kocka;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Storage{
    protected JSONObject data;

    /**
     * Keys only in object are ADDED; differing values are MODIFIED; keys only in oldDataObject are
     * REMOVED, found in a second pass, so they come last. When both sides hold objects it
     * recurses, and a nested difference adds the parent's MODIFIED entry followed by one entry per
     * nested change, each prefixed with that entry and ";". Example: old {"a":{"x":1}} and new
     * {"a":{"x":2}} give MODIFIED a, then MODIFIED a;MODIFIED x. On a JSONException the list
     * gathered so far is returned.
     */
    protected static ArrayList<String> objectDiff(JSONObject object, JSONObject oldDataObject) {
        ArrayList<String> out = new ArrayList<String>();
        Iterator iterator = object.keys();
        Object tmp, tmpOld;
        String key;
        try {
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                tmp = object.get(key);
                if (!oldDataObject.has(key)) {
                    out.add(new DataChange(key, DataChange.Type.ADDED).toString());
                } else {
                    tmpOld = oldDataObject.get(key);
                    if (tmp instanceof JSONObject && tmpOld instanceof JSONObject) {
                        ArrayList<String> subObjectDiff = objectDiff((JSONObject) tmp, (JSONObject) tmpOld);
                        if (subObjectDiff.size() > 0) {
                            DataChange dataChange = new DataChange(key, DataChange.Type.MODIFIED);
                            out.add(dataChange.toString());
                            for (String item : subObjectDiff) {
                                out.add(dataChange.toString() + ";" + item);
                            }
                        }
                    } else {
                        // Values that are not both objects are compared with equals, including an
                        // object on one side against a plain value on the other.
                        if ((tmp == null && tmpOld != null) || (tmp != null && tmpOld == null) || (tmp != null && !tmp.equals(tmpOld))) {
                            out.add(new DataChange(key, DataChange.Type.MODIFIED).toString());
                        }
                    }
                }
            }
            iterator = oldDataObject.keys();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                if (!object.has(key)) {
                    out.add(new DataChange(key, DataChange.Type.REMOVED).toString());
                }
            }
        } catch (JSONException e) {
            Kocka.log("Can't diff JSONObjects", e);
        }
        return out;
    }
    public Storage() {
        data = new JSONObject();
    }
    public Storage(JSONObject data) {
        // The object is stored by reference, so writes through this Storage change the caller's
        // object.
        this.data = data;
    }
    /**
     * Copies by printing the tree to text and parsing it back, so edits to the copy do not reach
     * this instance.
     */
    @Override
    public Storage clone() {
        Storage ls = null;
        try {
            ls = new Storage(new JSONObject(data.toString()));
        } catch (JSONException e) {
        }
        return ls;
    }
    /**
     * The argument is the newer state and this storage the older one, so ADDED means present only
     * in the argument.
     */
    public ArrayList<String> diffWithStorage(Storage storage) {
        return objectDiff(storage.data, data);
            }
    /**
     * Returns null when an inner level is missing or is not an object, or when the last key is
     * absent. Example: with {"a":{"b":5}}, "a.b" gives 5, while "a.b.c" finds 5 at "b", sets
     * dataObject to null and ends the loop with null.
     */
    public Object getData(String path) {
        String[] paths = path.split("\\.");
        Object data = null;
        JSONObject dataObject = this.data;
        try {
            for(int i=1; i<=paths.length; i++) {
                if(dataObject == null) {
                    break;
                }
                if(i == paths.length) {
                    if(dataObject.has(paths[i - 1])) {
                        data = dataObject.get(paths[i - 1]);
                    }
                    break;
                }
                if(dataObject.has(paths[i-1]) && dataObject.get(paths[i-1]) instanceof JSONObject) {
                }else {
                    dataObject = null;
                    continue;
                }
                dataObject = dataObject.getJSONObject(paths[i - 1]);
            }
        } catch (JSONException e) {
            Kocka.log("Can't read data from JSON", e);
        }
        return data;
    }
    /**
     * Removes only the last key; a missing or non-object inner level leaves the tree unchanged.
     */
    public void removeData(String path) {
        String[] paths = path.split("\\.");
        JSONObject dataObject = this.data;
         try {
            for(int i=1; i<=paths.length; i++) {
                if(dataObject == null) {
                    break;
                }
                if(i == paths.length) {
                    if(dataObject.has(paths[i - 1])) {
                        dataObject.remove(paths[i - 1]);
                    }
                    break;
                }
                if(dataObject.has(paths[i-1]) && dataObject.get(paths[i-1]) instanceof JSONObject) {
                }else {
                    break;
                }
                dataObject = dataObject.getJSONObject(paths[i - 1]);
            }
        } catch (JSONException e) {
            Kocka.log("Can't remove data from JSON", e);
        }

    }
    public void storeData(StorageEntry se, String key) {
        if(key == null || se == null) {
            Kocka.log("Can't store empty entry or key", Kocka.Type.ERROR);
            return;
        }
        String[] paths = key.split("\\.");
        JSONObject dataObject = this.data;
        if(paths.length == 1) {
            try {
                this.data.put(key, se.data);
            } catch (JSONException e) {
                Kocka.log("Can't write object to JSON", e);
            }
        }else {
            try {
                for (int i = 1; i <= paths.length; i++) {
                    if (i == paths.length) {
                        dataObject.put(paths[i - 1], se.data);
                        break;
                    }

                    // An inner segment holding a plain value is replaced by an empty object and
                    // that value is lost: storing at "a.b" over {"a":1} yields {"a":{"b":value}}.
                    if (dataObject.has(paths[i - 1]) && dataObject.get(paths[i - 1]) instanceof JSONObject) {
                    } else {
                        dataObject.put(paths[i - 1], new JSONObject());
                    }
                    dataObject = dataObject.getJSONObject(paths[i - 1]);
                }
            } catch (JSONException e) {
                Kocka.log("Can't write object to JSON", e);
            }
        }
    }
}
