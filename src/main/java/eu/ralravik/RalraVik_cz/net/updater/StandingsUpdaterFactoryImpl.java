/*
 * Makes the updaters that the library's standings updater asks for, one StandingsChildUpdater per
 * feed, all sharing one request factory and one set of network error callbacks. The collection
 * variant builds a multi updater that uses this same factory.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import android.os.Looper;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.dependency.DelayedHandlerWrapper;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.BasicUpdater;
import eu.ralravik.javalib.net.updater.MultiUpdater;
import eu.ralravik.javalib.net.updater.MultiUpdaterImpl;
import eu.ralravik.javalib.net.updater.NetworkErrorCallbacks;
import eu.ralravik.javalib.net.updater.PeriodicUpdaterImpl;
import eu.ralravik.javalib.net.updater.standings.StandingFeeds;
import eu.ralravik.javalib.utils.Time.PeriodicSchedulerImpl;

import java.util.Collection;

public class StandingsUpdaterFactoryImpl implements eu.ralravik.javalib.net.updater.UpdaterFactory {
	private final StandingsRequestFactory standingsRequestFactory;
	private final NetworkErrorCallbacks networkErrorCallbacks;

	public StandingsUpdaterFactoryImpl(
			final StandingsRequestFactory standingsRequestFactory,
			final NetworkErrorCallbacks networkErrorCallbacks
	) {
		this.standingsRequestFactory = standingsRequestFactory;
		this.networkErrorCallbacks = networkErrorCallbacks;
	}

	@Override
	public BasicUpdater<Response> makeUpdater(StandingFeeds feed) {
		final StandingsChildUpdater updater = new StandingsChildUpdater(
				standingsRequestFactory,
				feed,
				networkErrorCallbacks
		);
		// Only the signs feed is polled: it is wrapped in a periodic updater scheduled on the main
		// looper with the configured UPDATE_INTERVAL. Other feeds load only when their child
		// updater is started, refreshed or, for signs, resumed.
		return feed == StandingFeeds.TABLES_SIGNS
				? new PeriodicUpdaterImpl<Response>(
				updater,
				new PeriodicSchedulerImpl(
						new DelayedHandlerWrapper(Looper.getMainLooper()),
						Config.getInt(Keys.UPDATE_INTERVAL)
				)
		) : updater;
	}

	@Override
	public MultiUpdater<Collection<Response>> makeUpdater(Collection<StandingFeeds> feeds) {
		// Hands itself to MultiUpdaterImpl as the factory for the given feeds.
		return new MultiUpdaterImpl(feeds, this);
	}
}
