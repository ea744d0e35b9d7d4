/*
 * Maps each event detail tab to the feed that serves it, with an identifier that tags requests so
 * a response can be matched back to its feed, a URL prefix, and for some feeds a second prefix
 * keyed by the simple class name of NoDuelEventEntity. getUrl builds the feed path from the
 * prefix, the project type from Config, the event id and, when given, the participant id; passing
 * a participant id also switches prefix lookup to the NoDuelEventEntity entry. getByDetailTab and
 * getByIdent scan all constants in order and return null when none matches.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.NoDuelEventEntity;

import java.util.HashMap;
import java.util.Map;

public enum EventDetailFeeds {

    /**
     * UPDATE, COMMON and SUMMARY carry an extra prefix used when a participant id is present, so
     * UPDATE resolves to "gp_" instead of "g_" for a participant event.
     */
    UPDATE(
            "FEED_DETAIL_UPDATE",
            "g_",
            new HashMap<String, String>() {{
                put(NoDuelEventEntity.class.getSimpleName(), "gp_" );
            }},
            EventEntity.DetailTabs.UPDATE
    ),
    COMMON(
            "FEED_DETAIL_COMMON",
            "dc_",
            new HashMap<String, String>() {{
                put(NoDuelEventEntity.class.getSimpleName(), "dcp_" );
            }},
            EventEntity.DetailTabs.COMMON
    ),
    SUMMARY(
            "FEED_DETAIL_SUMMARY",
            "df_su_",
            new HashMap<String, String>() {{
                put(NoDuelEventEntity.class.getSimpleName(), "df_sup_" );
            }},
            EventEntity.DetailTabs.SUMMARY
    ),
    STATISTICS(
            "FEED_DETAIL_STATISTICS",
            "df_st_",
            EventEntity.DetailTabs.STATISTICS
    ),
    LINEUPS(
            "FEED_DETAIL_LINEUPS",
            "df_li_",
            EventEntity.DetailTabs.LINEUPS
    ),
    MATCH_HISTORY(
            "FEED_DETAIL_MATCH_HISTORY",
            "df_mh_",
            EventEntity.DetailTabs.MATCH_HISTORY
    ),
    ODDS(
            "FEED_DETAIL_ODDS",
            "df_od_",
            EventEntity.DetailTabs.ODDS
    ),
    LIVE_ODDS(
            "FEED_DETAIL_LIVE_ODDS",
            "df_lod_",
            EventEntity.DetailTabs.LIVE_ODDS
    ),
    PREMATCH_ODDS(
            "FEED_PREMATCH_ODDS",
            "df_eod_",
            EventEntity.DetailTabs.PREMATCH_ODDS
    ),
    HEAD2HEAD(
            "FEED_DETAIL_HEAD2HEAD",
            "df_hh_",
            EventEntity.DetailTabs.HEAD2HEAD
    ),
    PLAYER_STATISTICS(
            "PLAYER_STATISTICS",
            "df_ps_",
            EventEntity.DetailTabs.PLAYER_STATISTICS
    ),
    LIVE_COMMENTS(
            "FEED_DETAIL_LIVE_COMMENTS",
            "df_lc_",
            EventEntity.DetailTabs.LIVE_COMMENTS
    ),

    DETAIL(
            "FEED_DETAIL",
            "dsm_",
            EventEntity.DetailTabs.EVENT
    );

    private final String ident;
    private final String urlPart;
    private final Map<String, String> urlPartsByEntityType;
    /**
     * Assigned only in the constructors; getByDetailTab matches against it.
     */
    private EventEntity.DetailTabs tab;

    /**
     * Leaves the per-entity map null, so getUrlPart returns urlPart for any class passed in.
     */
    EventDetailFeeds(String ident, String urlPart, EventEntity.DetailTabs tab) {
        this.ident = ident;
        this.urlPart = urlPart;
        this.tab = tab;
        urlPartsByEntityType = null;
    }

    EventDetailFeeds(String ident, String urlPart, HashMap<String, String> urlPartsByEntityType, EventEntity.DetailTabs tab) {
        this.ident = ident;
        this.urlPart = urlPart;
        this.tab = tab;
        this.urlPartsByEntityType = urlPartsByEntityType;
    }

    /**
     * No constant has DRAW or STANDING as its tab, so those tabs return null here and callers
     * treat them as tabs without their own feed.
     */
    public static EventDetailFeeds getByDetailTab(EventEntity.DetailTabs tabs) {
        for (EventDetailFeeds feed : values()) {
            if (feed.tab != null && feed.tab.equals(tabs)) {
                return feed;
            }
        }
        return null;
    }

    /**
     * A null argument matches nothing, because equals(null) is false, so the result is null.
     */
    public static EventDetailFeeds getByIdent(String ident) {
        for (EventDetailFeeds feed : values()) {
            if (feed.ident.equals(ident)) {
                return feed;
            }
        }
        return null;
    }

    /**
     * Throws only when the feed has a per-entity map but the class is null. With no map, a null
     * class short-circuits and urlPart is returned. A class whose simple name has no entry also
     * falls back to urlPart.
     */
    private String getUrlPart(Class eventEntity) {
        if (urlPartsByEntityType != null && eventEntity == null) {
           throw new RuntimeException("Trying to get url from event entity dependent feed without proper arg!");
        }
        return (urlPartsByEntityType == null || !urlPartsByEntityType.containsKey(eventEntity.getSimpleName()))
                ? urlPart : urlPartsByEntityType.get(eventEntity.getSimpleName());
    }

    public String getIdent() {
        return ident;
    }

    public EventEntity.DetailTabs getTab() {
        return tab;
    }

    /**
     * With project type T, SUMMARY.getUrl("abc", null) gives "df_su_" + T + "_abc", while
     * SUMMARY.getUrl("abc", "x") looks up NoDuelEventEntity and gives "df_sup_" + T + "_abc_x".
     * STATISTICS gives "df_st_" + T + "_abc_x" for the same participant call, because it has no
     * map.
     */
    public String getUrl(String eventId, String eventParticipantId) {

        String eventParticipantIdInUrl = "";
        Class eventEntity = EventEntity.class;

        if (eventParticipantId != null) {
            eventParticipantIdInUrl = "_" + eventParticipantId;
            eventEntity = NoDuelEventEntity.class;
        }

        return getUrlPart(eventEntity) + Config.get(Keys.PROJECT_TYPE) + "_" + eventId + eventParticipantIdInUrl;
    }

    /**
     * Returns the base prefix only, ignoring any per-entity override.
     */
    public String getUrlPart() {
        return urlPart;
    }
}
