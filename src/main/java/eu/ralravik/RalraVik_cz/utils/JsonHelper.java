/*
 * Converts between org.json values and plain Java collections. toMap and toList walk a JSON tree
 * through fromJson, which recurses into nested objects and arrays. The result holds only HashMaps,
 * ArrayLists, null and the scalar values org.json produced. toJSON goes the other way for maps and
 * iterables.
 */
package eu.ralravik.RalraVik_cz.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonHelper {

	/**
	 * Parses one JSON value. A text whose top level is not an object (or not an array, for the
	 * next method) fails the cast with ClassCastException.
	 */
	public static JSONObject fromJSON(String json) throws JSONException {
		return (JSONObject) new JSONTokener(json).nextValue();
	}
	
	public static JSONArray fromJSONArray(String json) throws JSONException {
		return (JSONArray) new JSONTokener(json).nextValue();
	}

	private static Object fromJson(Object json) throws JSONException {
		// JSONObject.NULL becomes Java null, so a key mapped to JSON null stays in the map with a
		// null value.
		if (json == JSONObject.NULL) {
			return null;
		} else if (json instanceof JSONObject) {
			return toMap((JSONObject) json);
		} else if (json instanceof JSONArray) {
			return toList((JSONArray) json);
		} else {
			return json;
		}
	}

	public static Map<String, Object> getMap(JSONObject json, String key)
			throws JSONException {
		return toMap(json.getJSONObject(key));
	}

	static public boolean isEmptyObject(JSONObject json) {
		// names() returns null when the object has no keys.
		return json.names() == null;
	}

	static public Object toJSON(Object object) throws JSONException {
		if (object instanceof Map) {
			JSONObject json = new JSONObject();
			Map map = (Map) object;
			// Map values are converted recursively, while the Iterable elements below are put into
			// the array as they are.
			for (Object key : map.keySet()) {
				json.put(key.toString(), toJSON(map.get(key)));
			}
			return json;
		} else if (object instanceof Iterable) {
			JSONArray json = new JSONArray();
			for (Object value : ((Iterable) object)) {
				json.put(value);
			}
			return json;
		} else {
			return object;
		}
	}

	public static List toList(String json) throws JSONException {
		return toList(new JSONArray(json));
	}

	public static List toList(JSONArray array) throws JSONException {
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			Object value = array.get(i);
			value = fromJson(value);
			list.add(value);
		}
		return list;
	}

	public static Map<String, Object> toMap(String json) throws JSONException {
		return toMap(fromJSON(json));
	}

	public static Map<String, Object> toMap(JSONObject object)
			throws JSONException {
		// A HashMap does not keep the JSON key order.
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keysItr = object.keys();
		while (keysItr.hasNext()) {
			String key = keysItr.next();
			Object value = object.get(key);

			value = fromJson(value);

			map.put(key, value);
		}
		return map;
	}
}
