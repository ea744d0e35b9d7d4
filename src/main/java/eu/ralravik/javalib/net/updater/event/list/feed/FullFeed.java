/*
 * Value feed keyed by day, sport and two flags. Its equality over all four fields is what hash
 * sets and the reducer rely on to treat two feeds as one download.
 */
package eu.ralravik.javalib.net.updater.event.list.feed;

import eu.ralravik.javalib.utils.HashCodeBuilder;

/**
 * All events of a sport for a day.
 */
public class FullFeed implements SportAndDayDependentFeed {
    private final int day;
    private final int sportId;
    private final boolean parentFeed;
    private final boolean hasOdds;

    public FullFeed(int day, int sportId, boolean parentFeed, boolean hasOdds) {
        this.day = day;
        this.sportId = sportId;
        this.parentFeed = parentFeed;
        this.hasOdds = hasOdds;
    }

    @Override
    public boolean canBeLoadedByFeed(Feed other) {
        // Only an equal FullFeed loads it, and the reducer skips equal feeds, so a full feed is
        // never dropped there in favour of another feed.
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

    public boolean isParentFeed() {
        return parentFeed;
    }

    public boolean isHasOdds() {
        return hasOdds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check keeps other feed kinds and subclasses unequal, even with the same day
        // and sport.
        if (o == null || getClass() != o.getClass()) return false;
        FullFeed feed = (FullFeed) o;
        return day == feed.day && sportId == feed.sportId && parentFeed == feed.parentFeed && hasOdds == feed.hasOdds;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares.
        return HashCodeBuilder.getBuilder().addValue(day).addValue(sportId).addValue(parentFeed).addValue(hasOdds).toHashCode();
    }

    @Override
    public String toString() {
        return "FullFeed{day=" + day + ", sportId=" + sportId + ", parentFeed=" + parentFeed + ", hasOdds=" + hasOdds + '}';
    }
}
