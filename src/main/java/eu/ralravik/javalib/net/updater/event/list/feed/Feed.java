package eu.ralravik.javalib.net.updater.event.list.feed;

import java.io.Serializable;

/**
 * Descriptor of one event-list download. Feeds are values: equal feeds stand for the same download.
 */
public interface Feed extends Serializable {

    /**
     * True when downloading the other feed also brings the data of this one.
     */
    boolean canBeLoadedByFeed(Feed other);
}
