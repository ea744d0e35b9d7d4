/*
 * Pairs a stored value with a StorageEntryType tag; each one-argument constructor picks the tag
 * from its argument's Java type, while the two-argument constructor takes whatever tag the caller
 * gives.
 */
package eu.ralravik.RalraVik_cz.lsid;

import eu.ralravik.javalib.lsid.StorageEntryType;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorageEntry {
    protected StorageEntryType type;
    protected Object data;
    public StorageEntry(Object data, StorageEntryType type) {
        this.type = type;
        this.data = data;
    }
    /**
     * Primitive arguments are boxed when stored, so 3 becomes an Integer.
     */
    public StorageEntry(float data) {
        this.type = StorageEntryType.FLOAT;
        this.data = data;
    }
    public StorageEntry(int data) {
        this.type = StorageEntryType.INT;
        this.data = data;
    }
    public StorageEntry(JSONArray data) {
        this.type = StorageEntryType.JSONOARRAY;
        this.data = data;
    }
    public StorageEntry(JSONObject data) {
        this.type = StorageEntryType.JSONOBJECT;
        this.data = data;
    }
    public StorageEntry(String data) {
        this.type = StorageEntryType.STRING;
        this.data = data;
    }
    public StorageEntry(boolean data) {
        this.type = StorageEntryType.BOOL;
        this.data = data;
    }
}
