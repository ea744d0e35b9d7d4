/*
 * Implements the library's JSON interfaces on top of org.json. It serialises collections to JSON
 * text and exposes read access to a JSON object.
 */
package eu.ralravik.RalraVik_cz.dependency;

import eu.ralravik.javalib.dependency.json.JSONException;

import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;

public class JSONWrapper implements eu.ralravik.javalib.dependency.json.JSONWrapper {


    @Override
    public String JSONFromCollection(Collection objects) {
        // Builds a JSONArray from the collection's elements and returns its compact text form.
        return new JSONArray(objects).toString();
    }

    public static class JSONObjectImpl implements eu.ralravik.javalib.dependency.json.JSONObject {
        private final org.json.JSONObject jsonObject;

        public JSONObjectImpl(org.json.JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        public String getString(String key) throws JSONException {
            try {
                return jsonObject.getString(key);
            } catch (org.json.JSONException e) {
                // Rethrows the org.json failure, such as a missing key or a value of the wrong
                // type, as the library's own JSONException, with the original kept as its cause.
                throw new JSONException(e);
            }
        }

        @Override
        public Iterator<String> keys() {
            // Returns the object's own key iterator directly.
            return jsonObject.keys();
        }
    }
}
