/*
 * Lists the standings feeds, each with an identifier and an optional URL suffix, and finds a feed
 * from its identifier.
 */
package eu.ralravik.javalib.net.updater.standings;

import eu.ralravik.javalib.net.updater.FeedType;

public enum StandingFeeds implements FeedType {

    LEAGUE_LIST("LEAGUE_LIST"),
    TABLE("TABLE", "1"),
    TABLE_HOME("TABLE_HOME", "2"),
    TABLE_AWAY("TABLE_AWAY", "3"),
    LIVE_TABLE("LIVE_TABLE"),
    /**
     * Its identifier differs from the constant name, so lookups must use getByIdent rather than
     * valueOf.
     */
    TABLES_SIGNS("TABLE_SIGN"),
    DRAW("DRAW"),
    TOP_SCORERS("TOP_SCORERS"),
    TABLE_FORM("TABLE_FORM", "5"),
    ;

    private final String ident;
    private final String urlSuffix;

    private StandingFeeds(String ident) {
        this(ident, null);
    }

    private StandingFeeds(String ident, String urlSuffix) {
        this.ident = ident;
        this.urlSuffix = urlSuffix;
    }

    public String getIdent() {
        return ident;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }

    /**
     * Linear scan over all constants; returns null when no identifier matches, including for null
     * input.
     */
    public static StandingFeeds getByIdent(String ident) {
        for (StandingFeeds feed: StandingFeeds.values()) {
            if (feed.ident.equals(ident)) {
                return feed;
            }
        }
        return null;
    }
}
