/*
 * Groups the My Games event feeds that one download carries with the feed used for that download.
 * It counts as loaded by an equal list feed or by whatever the download feed accepts.
 */
package eu.ralravik.javalib.net.updater.event.list.feed;

import eu.ralravik.javalib.utils.HashCodeBuilder;

import java.util.Set;

/**
 * My Games events that come with one download.
 */
public class MyGameListFeed implements Feed {
    private final Feed feedToDownload;
    private final Set<MyGameFeed> myGameFeeds;

    public MyGameListFeed(Feed feedToDownload, Set<MyGameFeed> myGameFeeds) {
        this.feedToDownload = feedToDownload;
        this.myGameFeeds = myGameFeeds;
    }

    @Override
    public boolean canBeLoadedByFeed(Feed other) {
        // The contents of myGameFeeds play no part here; only equality and the download feed
        // decide the answer.
        return equals(other) || feedToDownload.canBeLoadedByFeed(other);
    }

    public Feed getFeedtoDownload() {
        return feedToDownload;
    }

    public Set<MyGameFeed> getMyGameFeeds() {
        return myGameFeeds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MyGameListFeed feed = (MyGameListFeed) o;
        // Set equality ignores order, so lists holding the same events built in a different order
        // are equal. Both fields must be non-null.
        return feedToDownload.equals(feed.feedToDownload) && myGameFeeds.equals(feed.myGameFeeds);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.getBuilder().addValue(feedToDownload).addValue(myGameFeeds).toHashCode();
    }

    @Override
    public String toString() {
        return "MyGameListFeed{feedToDownload=" + feedToDownload + ", myGameFeeds=" + myGameFeeds + '}';
    }
}
