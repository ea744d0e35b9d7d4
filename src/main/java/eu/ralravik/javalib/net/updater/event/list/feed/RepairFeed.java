/*
 * Identifies a repair download by sport id; equality, hash and loading all depend on that one int.
 */
package eu.ralravik.javalib.net.updater.event.list.feed;

import eu.ralravik.javalib.utils.HashCodeBuilder;

/**
 * Repair download of a sport; sport id 0 stands for no sport.
 */
public class RepairFeed implements Feed {
    private final int sportId;

    public RepairFeed(int sportId) {
        this.sportId = sportId;
    }

    @Override
    public boolean canBeLoadedByFeed(Feed other) {
        // Only another RepairFeed with the same sport id loads this one. An UpdateFeed of the same
        // sport does not, because equals checks the exact class.
        return equals(other);
    }

    public int getSportId() {
        return sportId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RepairFeed feed = (RepairFeed) o;
        return sportId == feed.sportId;
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.getBuilder().addValue(sportId).toHashCode();
    }

    @Override
    public String toString() {
        return "RepairFeed{sportId=" + sportId + '}';
    }
}
