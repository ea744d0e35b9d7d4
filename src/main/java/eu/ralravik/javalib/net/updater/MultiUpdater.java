package eu.ralravik.javalib.net.updater;

import eu.ralravik.javalib.net.updater.standings.StandingFeeds;

import java.util.Collection;

/**
 * Updater that loads a collection of standing feeds.
 */
public interface MultiUpdater<T> extends Updater<T> {

	/**
	 * Destroy current FeedDownloader and construct new one from scratch and
	 * start it.
	 */
	void rebuild(Collection<StandingFeeds> feeds);

	/**
	 * Refresh only currently missing feeds but not whole collection
	 */
	void refresh(Collection<StandingFeeds> feeds);
}
