/*
 * Defines the feed types the event-list updater knows, each with a string ident and fixed flags.
 * It also defines small value classes that each identify one concrete feed request, so that a
 * request can serve as a key in sets and maps. Each value class implements Feed, is built only
 * through static getInstance factories and compares by its identifying fields. Most of them cache
 * their hash lazily in a volatile field. MyGameFeed wraps a FullFeed and takes its day and sport
 * from it, and it is the only type here whose getAlternativeFeed returns something other than
 * null.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.javalib.utils.HashCodeBuilder;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * enumerator all feeds types
 */
public enum EventListFeeds {
    /**
     * Constructor arguments in order are ident, creatingNewData, validIntervalLimit,
     * replaceLocalizedData and containsOdds. For example, MY_TEAMS creates new entries, has limit
     * 0, replaces localized data and carries odds.
     */
    FULL        ("FEED_FULL",            true,   0, false, false),            // full feed
    MY_TEAMS    ("FEED_MY_TEAMS",        true,   0, true, true),        // split myTeams feed
    PARTICIPANT_PAGE ("FEED_PARTICIPANT_PAGE", true, 0, true, true),        // participant page feed
    /**
     * REPAIR's limit evaluates to 1000 * 60 * 4 = 240000, and UPDATE's on the next line to one
     * tenth of that, 24000; every other constant uses 0.
     */
    REPAIR      ("FEED_REPAIR",      false, 1000 * 60 * 4, false, false),            // repair feed
    UPDATE      ("FEED_UPDATE",      false, 1000 * 60 * 4 / 10, false, false),        // update feed
    TOURNAMENT_PAGE ("FEED_TOURNAMENT_PAGE", true, 0, false, true),         // tournament page feed
    ODDS        ("FEED_ODDS",        false, 0, false, true),         // odds feed
    ;
    private final String ident;
    private final boolean creatingNewData;
    private final int validIntervalLimit;
    private final boolean replaceLocalizedData;
    private final boolean containsOdds;

    private EventListFeeds(String ident, boolean creatingNewData, int validIntervalLimit, boolean replaceLocalizedData, boolean containsOdds) {
        this.ident = ident;
        this.creatingNewData = creatingNewData;
        this.validIntervalLimit = validIntervalLimit;
        this.replaceLocalizedData = replaceLocalizedData;
        this.containsOdds = containsOdds;
    }

    /**
     * Linear search over values() comparing idents with equals. It returns null when nothing
     * matches, which includes a null argument, because every declared constant has a non-null
     * ident.
     */
    public static EventListFeeds getByIdent(String ident){
        for (EventListFeeds feed : EventListFeeds.values()){
            if (feed.ident.equals(ident)){
                return feed;
            }
        }
        return null;
    }

    public boolean containsOdds() {
        return containsOdds;
    }

    public String getIdent(){
        return ident;
    }

    /**
     * Odds feeds return limit == 0
     */
    public long getValidIntervalLimit() {
        // The int field widens to long here; the largest declared value, 240000, fits in either
        // type.
        return validIntervalLimit;
    }

    /**
     * Can this type of feed add new events to the heap or only replace old data with the same
     * eventIds. False for {@link #UPDATE}, {@link #REPAIR} and {@link #ODDS} feeds.
     */
    public boolean isCreatingNewEntries() {
        return creatingNewData;
    }

    /**
     * True for {@link #MY_TEAMS} and {@link #PARTICIPANT_PAGE} feeds.
     */
    public boolean isReplaceLocalizedData() {
        return replaceLocalizedData;
    }

    /**
     * Identifies the full feed for one day and one top-level sport, with or without odds. Equality
     * uses all four fields, while hashCode and toString leave out isParentFeed. The hash is built
     * from a subset of the equality fields, so equal feeds still get equal hashes.
     */
    public static class FullFeed implements SportAndDayDependentFeed {
        private final int day;
        private final int sportId;
        private final boolean isParentFeed;
        private final boolean hasOdds;
        /**
         * Cached hash where 0 means not computed yet, so a hash that really is 0 is recomputed on
         * every call. Because the field is volatile, threads share the cached value, and a race
         * only makes two threads compute the same number.
         */
        private volatile int hashCode;

        private FullFeed(int day, int sportId, boolean isParentFeed, boolean hasOdds) {
            this.day = day;
            this.sportId = sportId;
            this.isParentFeed = isParentFeed;
            this.hasOdds = hasOdds;
        }

        /**
         * Substitutes the parent sport when one exists, so child sports of the same parent on the
         * same day map to one equal FullFeed. The parent-feed flag is taken from the sport
         * actually used. sport must not be null, since getParentSport is called on it.
         */
        public static FullFeed getInstance(int day, Sport sport, boolean odds) {
            Sport parentSport = sport.getParentSport();
            if (parentSport != null)
                sport = parentSport;
            return new FullFeed(day, sport.getId(), sport.isParentSport(), odds);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FullFeed feedFull = (FullFeed) o;

            if (day != feedFull.day) return false;
            if (sportId != feedFull.sportId) return false;
            if (isParentFeed != feedFull.isParentFeed) return false;
            return hasOdds == feedFull.hasOdds;

        }

        @Override
        public int hashCode() {
            // Reads the volatile field once into a local, so the zero check and the return see the
            // same value.
            int hashCode = this.hashCode;
            if (hashCode == 0) {
                hashCode = HashCodeBuilder.getBuilder()
                        .addValue(day)
                        .addValue(sportId)
                        .addValue(hasOdds)
                        .toHashCode();
                this.hashCode = hashCode;
            }
            return hashCode;
        }

        @Override
        public Feed getAlternativeFeed() {
            return null;
        }

        public boolean isParentFeed() {
            return isParentFeed;
        }

        @Override
        public int getDay() {
            return day;
        }

        @Override
        public int getSportId() {
            return sportId;
        }

        public boolean isHasOdds() {
            return hasOdds;
        }

        @Override
        public String toString() {
            return "FullFeed{" +
                    "day=" + day +
                    ", sportId=" + sportId +
                    ", hasOdds=" + hasOdds +
                    '}';
        }
    }

    /**
     * Identifies the feed of one participant by participantId. getInstance() without arguments
     * returns one shared instance whose id is the literal StaticInstance, and that instance equals
     * any other MyTeamsFeed built with the same id.
     */
    public static class MyTeamsFeed implements Feed {

        private static final MyTeamsFeed instance = getInstance("StaticInstance");

        private volatile int hashCode;
        private final String participantId;

        private MyTeamsFeed(String participantId) {
            this.participantId = participantId;
        }

        public static MyTeamsFeed getInstance(String participantId){
            return new MyTeamsFeed(participantId);
        }

        public static MyTeamsFeed getInstance(){
            return instance;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            else if (o instanceof MyTeamsFeed){
                MyTeamsFeed myTeamsFeed = (MyTeamsFeed) o;
                // Ids match when they are the same reference, which covers both being null, or
                // when the other feed's id equals this one's. The other feed's id is dereferenced
                // in the second case, so it must be non-null.
                return myTeamsFeed.participantId == participantId || myTeamsFeed.participantId.equals(participantId);
            }
            return false;
        }

        @Override
        public Feed getAlternativeFeed() {
            return null;
        }

        @Override
        public int hashCode() {
            int hashCode = this.hashCode;
            if (hashCode == 0) {
                hashCode = HashCodeBuilder.getBuilder()
                        .addValue(participantId)
                        .toHashCode();
                this.hashCode = hashCode;
            }
            return hashCode;
        }

        @Override
        public String toString() {
            return "MyTeamsFeed{" +
                    "participantId='" + participantId + '\'' +
                    '}';
        }

        public String getParticipantId() {
            return participantId;
        }
    }

    /**
     * Identifies the feed for one event within a given FullFeed; its day and sport come from that
     * FullFeed, which getAlternativeFeed also returns.
     */
    public static class MyGameFeed implements SportAndDayDependentFeed {

        /**
         * Collects the event ids of the given feeds, and hs must not be null. Feeds with the same
         * event id but different FullFeeds add only one id, because the result is a set.
         */
        public static Set<String> getEventIds(Set<MyGameFeed> hs){
            Set<String> eventIds = new HashSet<String>();
            for(MyGameFeed feedMyGame : hs){
                eventIds.add(feedMyGame.getEventId());
            }
            return eventIds;
        }

        private final String eventId;
        private final FullFeed fullFeed;
        private volatile int hashCode;

        private MyGameFeed(String eventId, FullFeed fullFeed) {
            this.eventId = eventId;
            this.fullFeed = fullFeed;
        }

        @Override
        public FullFeed getAlternativeFeed() {
            return fullFeed;
        }

        public static MyGameFeed getInstance(String eventId, FullFeed fullFeed){
            return new MyGameFeed(eventId, fullFeed);
        }

        public String getEventId() {
            return eventId;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            else if (o instanceof MyGameFeed){
                MyGameFeed feedMyGameObj = (MyGameFeed) o;
                // Both event id and FullFeed must match. Each pair counts as equal when identical,
                // including both null; otherwise equals is called on the other feed's value.
                return (feedMyGameObj.eventId == eventId || feedMyGameObj.eventId.equals(eventId))
                        && (feedMyGameObj.fullFeed == fullFeed || feedMyGameObj.fullFeed.equals(fullFeed));
            }
            return false;
        }

        /**
         * returns day of it's fullFeed
         */
        @Override
        public int getDay() {
            return fullFeed.getDay();
        }

        /**
         * returns sport id of it's fullFeed
         */
        @Override
        public int getSportId() {
            return fullFeed.getSportId();
        }

        @Override
        public int hashCode() {
            int hashCode = this.hashCode;
            if (hashCode == 0) {
                hashCode = HashCodeBuilder.getBuilder()
                        .addValue(eventId)
                        .addValue(fullFeed)
                        .toHashCode();
                this.hashCode = hashCode;
            }
            return hashCode;
        }

        public FullFeed getFullFeed() {
            return fullFeed;
        }

        @Override
        public String toString() {
            return "MyGameFeed{" +
                    ", eventId='" + eventId + '\'' +
                    ", fullFeed=" + fullFeed +
                    '}';
        }
    }

    /**
     * Identifies the update feed of one sport by its id, with 0 for the feed not tied to a sport.
     * Instances with the same id are equal, so getInstance(null) equals getInstance().
     */
    public static class UpdateFeed implements Feed {
        private final int sportId;
        private volatile int hashCode;

        private UpdateFeed(int sportId){
            this.sportId = sportId;
        }

        public static UpdateFeed getInstance(){
            return new UpdateFeed(0);
        }

        public static UpdateFeed getInstance(Sport sport){
            // A null sport falls back to sport id 0 rather than failing.
            if (sport == null){
                return getInstance();
            }
            return new UpdateFeed(sport.getId());
        }

        @Override
        public boolean equals(Object o) {
            if (o == this){
                return true;
            }else if (o instanceof UpdateFeed){
                if (((UpdateFeed) o).sportId == sportId){
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            int hashCode = this.hashCode;
            if (hashCode == 0) {
                hashCode = HashCodeBuilder.getBuilder()
                        .addValue(sportId)
                        .toHashCode();
                this.hashCode = hashCode;
            }
            return hashCode;
        }

        @Override
        public <T extends Feed> T getAlternativeFeed() {
            return null;
        }

        public int getSportId() {
            return sportId;
        }

        @Override
        public String toString() {
            return "UpdateFeed{" +
                    "sportId=" + sportId +
                    '}';
        }
    }

    /**
     * Same shape as UpdateFeed but a separate class, and each equals checks instanceof its own
     * class. An UpdateFeed and a RepairFeed for the same sport are therefore never equal.
     */
    public static class RepairFeed implements Feed {
        private final int sportId;
        private volatile int hashCode;

        private RepairFeed(int sportId){
            this.sportId = sportId;
        }

        public static RepairFeed getInstance(){
            return new RepairFeed(0);
        }

        public static RepairFeed getInstance(Sport sport){
            if (sport == null){
                return getInstance();
            }
            return new RepairFeed(sport.getId());
        }

        @Override
        public boolean equals(Object o) {
            if (o == this){
                return true;
            }else if (o instanceof RepairFeed){
                if (((RepairFeed) o).sportId == sportId){
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            int hashCode = this.hashCode;
            if (hashCode == 0) {
                hashCode = HashCodeBuilder.getBuilder()
                        .addValue(sportId)
                        .toHashCode();
                this.hashCode = hashCode;
            }
            return hashCode;
        }

        @Override
        public <T extends Feed> T getAlternativeFeed() {
            return null;
        }

        public int getSportId() {
            return sportId;
        }

        @Override
        public String toString() {
            return "RepairFeed{" +
                    "sportId=" + sportId +
                    '}';
        }
    }

    /**
     * Identifies a tournament page feed by its ident string. Unlike the other classes, its hash is
     * not cached, and feedIdent must be non-null because hashCode and equals call methods on it.
     */
    public static class TournamentPageFeed implements Feed {
        private final String feedIdent;

        private TournamentPageFeed(String feedIdent) {
            this.feedIdent = feedIdent;
        }

        public static TournamentPageFeed getInstance(String feedIdent) {
            return new TournamentPageFeed(feedIdent);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TournamentPageFeed feedTournamentPage = (TournamentPageFeed) o;

            return feedIdent.equals(feedTournamentPage.feedIdent);

        }

        @Override
        public int hashCode() {
            return feedIdent.hashCode();
        }

        @Override
        public <T extends Feed> T getAlternativeFeed() {
            return null;
        }
    }

    /**
     * Common type of all feed keys and Serializable. The generic getAlternativeFeed lets the
     * caller choose the result type without a cast.
     */
    public interface Feed extends Serializable {
        public <T extends Feed> T getAlternativeFeed();
    }

    /**
     * Feeds tied to one sport id and one day; FullFeed and MyGameFeed implement it.
     */
    public interface SportAndDayDependentFeed extends Feed {
        public int getSportId();
        public int getDay();
    }
}
