/*
 * Describes which feeds a league page's event list draws on. It is backed by a set passed in and
 * kept by reference, so reduceToMissingFeeds changes the caller's set too.
 */
package eu.ralravik.RalraVik_cz.net.updater.league;

import eu.ralravik.RalraVik_cz.net.updater.EventListUpdater;
import eu.ralravik.javalib.net.updater.event.list.feed.Feed;
import eu.ralravik.javalib.net.updater.event.list.feed.MyTeamsFeed;

import java.util.Set;

public class EventListSettings implements EventListUpdater.Settings {


	private final Set<Feed> settingsFeeds;

	public EventListSettings(Set<Feed> settingsFeeds) {
		this.settingsFeeds = settingsFeeds;
	}

	@Override
	public boolean containsDataFromAnyOfThisFeeds(Set<Feed> feeds) {
		// An empty query answers false. Otherwise the answer is true only if every given feed is
		// in the set, not just one of them.
		if(feeds.isEmpty()) {
			return false;
		}

		return settingsFeeds.containsAll(feeds);
	}

	@Override
	public boolean containsDataFromFeed(Feed feed) {
		return settingsFeeds.contains(feed);
	}

	@Override
	public void getFeeds(Set<Feed> feeds) {
		feeds.addAll(settingsFeeds);
	}

	@Override
	public void getMyTeamsFeeds(Set<MyTeamsFeed> myTeamsFeeds) {
		//do nothing
	}

	@Override
	public boolean isEmpty() {
		return settingsFeeds.isEmpty();
	}

	@Override
	public void reduceToMissingFeeds(Set<Feed> feeds) {
		settingsFeeds.removeAll(feeds);
	}

}
