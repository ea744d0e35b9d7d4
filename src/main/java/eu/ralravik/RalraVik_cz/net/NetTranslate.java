package eu.ralravik.RalraVik_cz.net;

import eu.ralravik.RalraVik_cz.utils.Translate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Translations delivered in the data feed; the parser fills them in on its thread, views read them
 * on the UI thread.
 */
public class NetTranslate implements Translate {
    /**
     * ConcurrentHashMap since writes and reads run on different threads; it rejects null keys and
     * values.
     */
    private static final Map<String, String> translates = new ConcurrentHashMap<String, String>();
    private static final NetTranslate instance = new NetTranslate();

    private NetTranslate() {
    }

    public static Translate instance() {
        return instance;
    }

    public static void put(String key, String value) {
        translates.put(key, value);
    }

    @Override
    public String get(String key) {
        // Null for a key not yet delivered.
        return translates.get(key);
    }
}
