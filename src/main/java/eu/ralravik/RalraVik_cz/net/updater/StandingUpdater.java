/*
 * Keeps one StandingEntity current by driving the library's StandingsUpdater, which is given a
 * StandingsUpdaterFactoryImpl to make its feed updaters. Requests come from a
 * StandingsRequestFactory whose sign request switches between two priority levels. Network errors
 * from the feed updaters are forwarded to this updater through networkErrorCallbacks, and load,
 * refresh and restart events are relayed to this updater's own callbacks. Lifecycle calls go on to
 * the wrapped updater after the counter resets.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.data.StandingEntity;
import eu.ralravik.RalraVik_cz.data.StandingsEntityWrapperImpl;
import eu.ralravik.RalraVik_cz.parser.standings.StandingsParser;
import eu.ralravik.javalib.data.StandingsEntityFactory;
import eu.ralravik.javalib.data.StandingsEntityWrapper;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.Response;
import eu.ralravik.javalib.net.updater.Callbacks;
import eu.ralravik.javalib.net.updater.NetworkErrorCallbacks;
import eu.ralravik.javalib.net.updater.UpdaterCollection;
import eu.ralravik.javalib.net.updater.standings.StandingsUpdater;

public class StandingUpdater extends AbstractUpdater<StandingEntity> {

	/**
	 * Sets the sign request cycle: a counter of 0 uses repeat-on-fail priority, counters 1 to 4
	 * use normal priority, and a value above 4 resets to 0. Calls 1, 6, 11 and so on therefore
	 * repeat on fail.
	 */
	private static final int SIGNS_FEED_AS_REPEAT_ON_FAIL_PERIOD = 4;
	private final UpdaterCollection standingsUpdater;
	/**
	 * Reads the standingsEntity field when make is called, not when the updater is built.
	 */
	private final StandingsEntityFactory standingsEntityFactory = new StandingsEntityFactory() {
		@Override
		public StandingsEntityWrapper make() {
			return new StandingsEntityWrapperImpl(standingsEntity);
		}
	};
	private StandingEntity standingsEntity;
	private int signsRequestCounter = 0;


	private final NetworkErrorCallbacks networkErrorCallbacks = new NetworkErrorCallbacks() {
		@Override
		public void notifyNetworkError(Request request) {
			StandingUpdater.this.notifyNetworkError(request);
		}

		@Override
		public void notifyNetworkOk(Request request) {
			StandingUpdater.this.notifyNetworkOk(request);
		}
	};

	public StandingUpdater(final StandingEntity standingsEntity) {
		this.standingsEntity = standingsEntity;

		// Inside this constructor, standingsEntity is the parameter, so onLoadFinished always
		// passes the entity given here, whatever the field holds later.
		final Callbacks<StandingsEntityWrapper> callbacks = new Callbacks<StandingsEntityWrapper>() {
			@Override
			public void onLoadFinished(StandingsEntityWrapper model) {
				StandingUpdater.this.runOnFinishedCallbacks(standingsEntity);
			}

			@Override
			public void onNetworkError() {

			}

			@Override
			public void onRefresh() {
				StandingUpdater.this.runOnRefreshCallbacks();
			}

			@Override
			public void onRestart() {
				StandingUpdater.this.runOnRestartCallbacks();
			}
		};

		final StandingsRequestFactory requestFactory = new StandingsRequestFactory(standingsEntity) {
			@Override
			Request buildSignRequest() {
				if(signsRequestCounter > SIGNS_FEED_AS_REPEAT_ON_FAIL_PERIOD){
					signsRequestCounter = 0;
				}
				final String priorityLevel = signsRequestCounter == 0
						? "PRIORITY_LEVEL_REPEAT_ON_FAIL"
						: "PRIORITY_LEVEL_NORMAL";
				signsRequestCounter++;

				return StandingsRequestBuilder.makeStandingsSigns(
						standingEntity.getTournamentId(),
						standingEntity.getTournamentStageId(),
						priorityLevel
				);
			}

		};
		standingsUpdater = new StandingsUpdater(
				new StandingsUpdaterFactoryImpl(requestFactory, networkErrorCallbacks),
				new StandingsParser(standingsEntity),
				standingsEntityFactory,
				callbacks
		);
	}


	@Override
	StandingEntity getData() {
		// Null before start and while the wrapped updater reports its data as not up to date.
		return isStarted() && standingsUpdater.isUpToDate() ? standingsEntity : null;
	}

	@Override
	void onFeedReady(Response response) {

	}

	@Override
	void pauseImpl() {
		standingsUpdater.pause();
	}

	@Override
	void resumeImpl() {
		// Restarts the cycle, so the first sign request after resume or start uses repeat-on-fail
		// priority.
		signsRequestCounter = 0;
		standingsUpdater.resume();
	}

	@Override
	void startImpl() {
		signsRequestCounter = 0;
		standingsUpdater.start();
	}

	@Override
	void stopImpl() {
		standingsUpdater.stop();
		standingsEntity = null;
	}
}
