/*
 * Identifies one tournament page feed by its string id, compared as a whole.
 */
package eu.ralravik.javalib.net.updater.event.list.feed;

import eu.ralravik.javalib.utils.HashCodeBuilder;

/**
 * One page of a tournament, id "<stage>_<section>_<page>".
 */
public class TournamentPageFeed implements Feed {
    private final String id;

    public TournamentPageFeed(String id) {
        this.id = id;
    }

    @Override
    public boolean canBeLoadedByFeed(Feed other) {
        // Only an equal TournamentPageFeed loads this one. The id is not split into parts, so two
        // pages that share a stage but differ in section or page are distinct.
        return equals(other);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TournamentPageFeed feed = (TournamentPageFeed) o;
        return (id == null ? feed.id == null : id.equals(feed.id));
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.getBuilder().addValue(id).toHashCode();
    }

    @Override
    public String toString() {
        return "TournamentPageFeed{id=" + id + '}';
    }
}
