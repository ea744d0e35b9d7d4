/*
 * Static facade over the Keys enum: each getter forwards to the resolver held by the given key,
 * and change notifications raised by the web-config resolver are routed by key name to at most one
 * registered listener per key.
 */
package eu.ralravik.RalraVik_cz.config;

import eu.ralravik.RalraVik_cz.ConfigChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config {
    /**
     * Holds one listener per key; putting a second listener for the same key replaces the first.
     */
    private static final HashMap<Keys, ConfigChangeListener> changeListeners = new HashMap<>();

    public static void addChangeListener(Keys k, ConfigChangeListener configChangeListener) {
        changeListeners.put(k, configChangeListener);
    }

    /**
     * Removes the first map entry whose value equals the listener, which leaves that key with no
     * listener.
     */
    public static void removeChangeListener(ConfigChangeListener configChangeListener) {
        // listeners are stored as map values, keyed by config key
        changeListeners.values().remove(configChangeListener);
    }

    public static String get(Keys k) {
        return k.configValueResolver.getString();
    }

    static void notifyConfigChange(String name, Object value) {
        // Keys.valueOf throws IllegalArgumentException if the name matches no constant, so callers
        // must pass a Keys name().
        Keys key = Keys.valueOf(name);
        if (changeListeners.containsKey(key)) {
            changeListeners.get(key).onChange(value);
        }
    }

    public static Boolean getBool(Keys k) {
        return k.configValueResolver.getBool();
    }

    public static int getInt(Keys k) {
        return k.configValueResolver.getInt();
    }

    public static List<String> getList(Keys k) {
        return k.configValueResolver.getList();
    }

    public static<T> Map<String,T> getMap(Class<T> clazz, Keys k) {
        return k.configValueResolver.getMap(clazz);
    }

}
