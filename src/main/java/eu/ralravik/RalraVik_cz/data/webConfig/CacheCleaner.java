package eu.ralravik.RalraVik_cz.data.webConfig;

/**
 * Clears the cached web config data.
 */
public interface CacheCleaner {
    void cleanDataCache();
}
