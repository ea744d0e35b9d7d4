package eu.ralravik.RalraVik_cz.utils;

/**
 * Source of translated texts by key.
 */
public interface Translate {
    String get(String key);
}
