/*
 * Fetches one standings feed and hands the raw Response to its listeners without parsing it. The
 * request comes from the shared StandingsRequestFactory. Network status is reported both to the
 * base class and to the callbacks passed in.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.NetworkErrorCallbacks;
import eu.ralravik.javalib.net.updater.standings.StandingFeeds;

public class StandingsChildUpdater extends AbstractUpdater<Response> {

	private final StandingsRequestFactory requestFactory;
	private final eu.ralravik.javalib.net.updater.standings.StandingFeeds feed;
	private final NetworkErrorCallbacks networkErrorCallbacks;
	/**
	 * Last response received; it is null until the first download completes.
	 */
	private Response response;

	public StandingsChildUpdater(
			final StandingsRequestFactory requestFactory,
			final StandingFeeds feed,
			final NetworkErrorCallbacks networkErrorCallbacks
	) {
		this.requestFactory = requestFactory;
		this.feed = feed;
		this.networkErrorCallbacks = networkErrorCallbacks;
	}

	@Override
	Response getData() {
		return response;
	}

	/**
	 * Refresh data
	 */
	void makeRequest() {
		final Request request = requestFactory.request(feed);
		getFeedDownloader().makeRequest(request);
	}

	@Override
	public void notifyNetworkError(final Request request) {
		super.notifyNetworkError(request);
		// In StandingUpdater these callbacks forward to that updater, so it sees errors from each
		// of its feed updaters.
		networkErrorCallbacks.notifyNetworkError(request);
	}

	@Override
	public void notifyNetworkOk(final Request request) {
		super.notifyNetworkOk(request);
		networkErrorCallbacks.notifyNetworkOk(request);
	}

	@Override
	void onFeedReady(final Response response) {
		this.response = response;
		runOnFinishedCallbacks(response);
	}

	@Override
	void pauseImpl() {

	}

	@Override
	void refreshImpl() {
		makeRequest();
	}

	@Override
	void resumeImpl() {
		// Only the signs feed is fetched again on resume; other feeds keep the response they
		// already have.
		if (feed == StandingFeeds.TABLES_SIGNS) {
			makeRequest();
		}
	}

	@Override
	void startImpl() {
		makeRequest();
	}

	@Override
	void stopImpl() {

	}
}
