/*
 * Maps a standings feed to its request, taking the tournament, stage and event ids from one
 * StandingEntity. request is the entry point. The signs feed goes to the abstract
 * buildSignRequest, which subclasses supply, and every other feed goes through buildRequest to the
 * StandingsRequestBuilder method for that feed.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.data.StandingEntity;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.updater.standings.StandingFeeds;

public abstract class StandingsRequestFactory {

	protected final StandingEntity standingEntity;

	public StandingsRequestFactory(
			final StandingEntity standingEntity
	) {
		this.standingEntity = standingEntity;
	}

	Request buildRequest(StandingFeeds feed) {
		final Request request;

		// The four table variants share makeTable and differ only in the feed's suffix and ident.
		// TABLES_SIGNS is not listed and would reach the default throw, so it has to go through
		// request.
		switch (feed) {
			case TABLE:
			case TABLE_AWAY:
			case TABLE_FORM:
			case TABLE_HOME:
				request = StandingsRequestBuilder.makeTable(feed,
						standingEntity.getTournamentId(),
						standingEntity.getTournamentStageId(),
						standingEntity.getEventId());
				break;
			case LIVE_TABLE:
				request = StandingsRequestBuilder.makeLiveTable(
						standingEntity.getTournamentId(),
						standingEntity.getTournamentStageId(),
						standingEntity.getEventId());
				break;
			case DRAW:
				request = StandingsRequestBuilder.makeDraw(
						standingEntity.getTournamentId(),
						standingEntity.getTournamentStageId(),
						standingEntity.getEventId());
				break;
			case TOP_SCORERS:
				request = StandingsRequestBuilder.makeTopScorers(standingEntity.getTournamentId(),
						standingEntity.getTournamentStageId(),
						standingEntity.getEventId());
				break;
			default:
				throw new IllegalArgumentException("Unknown standing feed: " + feed.getIdent());
		}
		return request;
	}

	abstract Request buildSignRequest();

	public Request request(StandingFeeds feed) {
		return feed == StandingFeeds.TABLES_SIGNS ? buildSignRequest() : buildRequest(feed);
	}

}
