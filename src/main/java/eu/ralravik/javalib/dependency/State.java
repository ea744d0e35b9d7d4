/*
 * Typed key-value access to saved state. putState nests one state under a key, so saved state can
 * form a tree, and getStorage exposes the platform object behind it.
 */
package eu.ralravik.javalib.dependency;

import java.io.Serializable;

/**
 * Saved state kept across restarts, backed by the platform storage T.
 */
public interface State<T> {
	double getDouble(String key);
	int getInt(String key);
	long getLong(String key);
	Serializable getSerializable(String key);
	State<T> getState(String key);
	T getStorage();
	String getString(String key);
	void putDouble(String key, double value);
	void putInt(String key, int value);
	void putLong(String key, long value);
	void putSerializable(String key, Serializable serializable);
	void putState(String key, State<T> state);
	void putString(String key, String value);
}
