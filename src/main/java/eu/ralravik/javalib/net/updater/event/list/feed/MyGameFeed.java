/*
 * Describes one My Games event by event id, day and sport, together with the sport-and-day feed
 * that downloads it. Equality and the hash cover all four fields. canBeLoadedByFeed answers true
 * for an equal feed, or whenever the inner feed reports it can be loaded by the other one.
 */
package eu.ralravik.javalib.net.updater.event.list.feed;

import eu.ralravik.javalib.utils.HashCodeBuilder;

/**
 * One event of My Games; it is downloaded through another feed.
 */
public class MyGameFeed implements SportAndDayDependentFeed {
    private final String eventId;
    private final int day;
    private final int sportId;
    private final SportAndDayDependentFeed feedToDownload;

    public MyGameFeed(String eventId, int day, int sportId, SportAndDayDependentFeed feedToDownload) {
        this.eventId = eventId;
        this.day = day;
        this.sportId = sportId;
        this.feedToDownload = feedToDownload;
    }

    @Override
    public boolean canBeLoadedByFeed(Feed other) {
        // Because of the delegation, this feed counts as loaded by any feed its inner feed
        // accepts, not only by another MyGameFeed. feedToDownload is dereferenced here, so it must
        // not be null.
        return equals(other) || feedToDownload.canBeLoadedByFeed(other);
    }

    public String getEventId() {
        return eventId;
    }

    public SportAndDayDependentFeed getFeedToDownload() {
        return feedToDownload;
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
        MyGameFeed feed = (MyGameFeed) o;
        // A null eventId equals only another null eventId. feedToDownload is called directly, so
        // it must be set on both sides.
        return day == feed.day && sportId == feed.sportId
                && (eventId == null ? feed.eventId == null : eventId.equals(feed.eventId))
                && feedToDownload.equals(feed.feedToDownload);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal feeds give equal hashes.
        return HashCodeBuilder.getBuilder().addValue(eventId).addValue(day).addValue(sportId).addValue(feedToDownload).toHashCode();
    }

    @Override
    public String toString() {
        return "MyGameFeed{eventId='" + eventId + "', feedToDownload=" + feedToDownload + '}';
    }
}
