package eu.ralravik.RalraVik_cz.data.webConfig;

/**
 * How long a downloaded web config stays valid before it is fetched again.
 */
class WebConfigValidResolver {
    /**
     * In milliseconds: 5 * 60 * 1000 = 300000, five minutes.
     */
    private static final long TTL = 5 * 60 * 1000;

    static long getTTL() {
        return TTL;
    }
}
