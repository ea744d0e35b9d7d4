/*
 * Reads string values by key and iterates over an object's keys.
 */
package eu.ralravik.javalib.dependency.json;

import java.util.Iterator;

public interface JSONObject {

    String getString(String key) throws JSONException;

    Iterator<String> keys();

}
