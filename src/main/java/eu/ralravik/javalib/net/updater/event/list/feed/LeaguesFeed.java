/*
 * Value feed of a day and sport, equal only to another LeaguesFeed with the same two numbers, and
 * loadable only by such an equal feed.
 */
package eu.ralravik.javalib.net.updater.event.list.feed;

import eu.ralravik.javalib.utils.HashCodeBuilder;

/**
 * The league list of a sport for a day.
 */
public class LeaguesFeed implements SportAndDayDependentFeed {
    private final int day;
    private final int sportId;

    public LeaguesFeed(int day, int sportId) {
        this.day = day;
        this.sportId = sportId;
    }

    @Override
    public boolean canBeLoadedByFeed(Feed other) {
        // No other feed carries the league list, so the reducer never drops a LeaguesFeed for a
        // different feed.
        return equals(other);
    }

    @Override
    public int getDay() {
        return day;
    }

    @Override
    public int getSportId() {
        return sportId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LeaguesFeed feed = (LeaguesFeed) o;
        return day == feed.day && sportId == feed.sportId;
    }

    @Override
    public int hashCode() {
        // Built from the two fields that equals compares.
        return HashCodeBuilder.getBuilder().addValue(day).addValue(sportId).toHashCode();
    }

    @Override
    public String toString() {
        return "LeaguesFeed{day=" + day + ", sportId=" + sportId + '}';
    }
}
