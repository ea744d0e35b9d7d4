/*
 * Creates updaters for one feed or for several feeds. MultiUpdaterImpl calls the single-feed
 * variant for each feed newly added in rebuild.
 */
package eu.ralravik.javalib.net.updater;

import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.standings.StandingFeeds;

import java.util.Collection;

public interface UpdaterFactory {
    BasicUpdater<Response> makeUpdater(StandingFeeds feed);

    MultiUpdater<Collection<Response>> makeUpdater(Collection<StandingFeeds> feeds);
}
