/*
 * Identifies the feed of one My Teams participant by its participant id alone.
 */
package eu.ralravik.javalib.net.updater.event.list.feed;

import eu.ralravik.javalib.utils.HashCodeBuilder;

/**
 * One participant of My Teams.
 */
public class MyTeamsFeed implements Feed {
    private final String participantId;

    public MyTeamsFeed(String participantId) {
        this.participantId = participantId;
    }

    @Override
    public boolean canBeLoadedByFeed(Feed other) {
        // There is no wrapped feed, so only a MyTeamsFeed with the same participant id can load
        // this one.
        return equals(other);
    }

    public String getParticipantId() {
        return participantId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MyTeamsFeed feed = (MyTeamsFeed) o;
        // A null id equals only another null id. HashCodeBuilder maps null to 0, so null ids also
        // hash alike.
        return (participantId == null ? feed.participantId == null : participantId.equals(feed.participantId));
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.getBuilder().addValue(participantId).toHashCode();
    }

    @Override
    public String toString() {
        return "MyTeamsFeed{participantId=" + participantId + '}';
    }
}
