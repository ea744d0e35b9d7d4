/*
 * Adapts an Android Bundle to the library's generic key-value State, so shared code can save and
 * restore values without touching Android types. Every getter and putter forwards to the Bundle
 * method of the same type, and nested states are stored as child Bundles.
 */
package eu.ralravik.RalraVik_cz.dependency;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Simple wrapper over bundle used as a state storage.
 */
public class AdvancedSaveState implements eu.ralravik.javalib.dependency.State<Bundle> {

    /**
     * The single backing store; every read and write goes straight to it, so changes made through
     * this wrapper show up in the Bundle returned by getStorage.
     */
    private final Bundle bundle;

    public AdvancedSaveState(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public double getDouble(String key) {
        // As with Bundle, a missing key yields the primitive default (0 for the numeric getters)
        // rather than an error.
        return bundle.getDouble(key);
    }

    @Override
    public int getInt(String key) {
        return bundle.getInt(key);
    }

    @Override
    public long getLong(String key) {
        return bundle.getLong(key);
    }

    @Override
    public Serializable getSerializable(String key) {
        return bundle.getSerializable(key);
    }

    @Override
    public eu.ralravik.javalib.dependency.State<Bundle> getState(String key) {
        // Wraps the child Bundle stored under the key, so values saved through putState can be
        // read back as a State.
        return new AdvancedSaveState(bundle.getBundle(key));
    }

    @Override
    public Bundle getStorage() {
        return bundle;
    }

    @Override
    public String getString(String key) {
        return bundle.getString(key);
    }

    @Override
    public void putDouble(String key, double value) {
        bundle.putDouble(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }

    @Override
    public void putSerializable(String key, Serializable serializable) {
        bundle.putSerializable(key, serializable);
    }

    @Override
    public void putState(String key, eu.ralravik.javalib.dependency.State<Bundle> state) {
        // Stores the other state's underlying storage object as a child Bundle; the nested state
        // must be Bundle-backed.
        bundle.putBundle(key, state.getStorage());
    }

    @Override
    public void putString(String key, String value) {
        bundle.putString(key, value);
    }
}
