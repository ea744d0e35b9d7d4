package eu.ralravik.javalib.net.updater.event.list.feed;

import java.util.Set;

/**
 * Turns the wanted feeds into the feeds to download.
 */
public interface FeedReducer {
    /**
     * Returns the feeds to download in place of the given wanted ones.
     */
    Set<Feed> reduce(Set<Feed> feeds);
}
