/*
 * Reduces the wanted feeds in two passes. The first pass drops each feed that another wanted feed
 * can load, passes plain feeds through, and puts each MyGameFeed in a bucket keyed by its download
 * feed. The second pass merges a bucket into another bucket whose download also brings its own. It
 * then wraps each bucket and its download feed into a MyGameListFeed.
 */
package eu.ralravik.javalib.net.updater.event.list.feed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Leaves out every feed that another wanted feed brings too, and groups the remaining My Games
 * feeds by the feed that downloads them.
 */
public class FeedReducerImpl implements FeedReducer {

    private static boolean isLoadedByOther(Feed feed, Set<? extends Feed> feeds) {
        for (Feed other : feeds) {
            if (!other.equals(feed) && feed.canBeLoadedByFeed(other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Set<Feed> reduce(Set<Feed> feeds) {
        Set<Feed> result = new HashSet<Feed>();
        Map<Feed, Set<MyGameFeed>> myGameFeeds = new HashMap<Feed, Set<MyGameFeed>>();
        for (Feed feed : feeds) {
            // Example: with FullFeed(0, 1, false, false) and a LeagueEventsFeed holding that same
            // full feed, the league feed is dropped and only the full feed is kept.
            if (isLoadedByOther(feed, feeds)) {
                continue;
            }
            if (feed instanceof MyGameFeed) {
                Feed feedToDownload = ((MyGameFeed) feed).getFeedToDownload();
                // Keys are download feeds compared by equals, so MyGameFeeds that share a download
                // land in one bucket.
                Set<MyGameFeed> group = myGameFeeds.get(feedToDownload);
                if (group == null) {
                    group = new HashSet<MyGameFeed>();
                    myGameFeeds.put(feedToDownload, group);
                }
                group.add((MyGameFeed) feed);
            } else {
                result.add(feed);
            }
        }

        // A group whose download another group's download brings too joins that group.
        Map<Feed, Set<MyGameFeed>> groups = new HashMap<Feed, Set<MyGameFeed>>();
        for (Map.Entry<Feed, Set<MyGameFeed>> entry : myGameFeeds.entrySet()) {
            Feed target = entry.getKey();
            for (Feed other : myGameFeeds.keySet()) {
                // Only one merge step is taken, onto the first matching key in HashMap order; that
                // target is not followed any further.
                if (!other.equals(target) && target.canBeLoadedByFeed(other)) {
                    target = other;
                    break;
                }
            }
            Set<MyGameFeed> group = groups.get(target);
            if (group == null) {
                group = new HashSet<MyGameFeed>();
                groups.put(target, group);
            }
            group.addAll(entry.getValue());
        }
        for (Map.Entry<Feed, Set<MyGameFeed>> entry : groups.entrySet()) {
            result.add(new MyGameListFeed(entry.getKey(), entry.getValue()));
        }
        return result;
    }
}
