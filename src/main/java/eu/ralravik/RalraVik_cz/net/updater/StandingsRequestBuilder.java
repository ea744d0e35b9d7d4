/*
 * Builds the download request for each standings feed, either from tournament and stage ids or
 * from an event id when one is given. Each method joins DATA_URL with a feed prefix and the ids,
 * then tags the request with the feed's ident.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.javalib.net.Request;
import eu.ralravik.javalib.net.updater.standings.StandingFeeds;

public class StandingsRequestBuilder {


	/**
	 * Example: ids 12 and 3 give DATA_URL + "dr_12_3"; an event id of 7 appends "_7".
	 */
	public static Request makeDraw(String tournamentId, String tournamentStageId, String eId) {
		String url = Config.get(Keys.DATA_URL) + "dr_" + tournamentId
				+ "_" + tournamentStageId;
		if (eId != null) {
			url += "_" + eId;
		}
		final Request.Builder builder = new Request.Builder(url);
		builder.setIdent(StandingFeeds.DRAW.getIdent());
		return builder.build();
	}

	/**
	 * With an event id the tournament ids are unused: event 7 gives "df_tl_" + PROJECT_TYPE +
	 * "_7", while no event gives "tl_12_3".
	 */
	public static Request makeLiveTable(String tournamentId, String tournamentStageId,
			String eId) {
		final String feedName = eId != null
				? "df_tl_" + Config.get(Keys.PROJECT_TYPE) + "_" + eId
				: "tl_" + tournamentId + "_" + tournamentStageId;
		final Request.Builder builder =
				new Request.Builder(Config.get(Keys.DATA_URL) + feedName);
		builder.setIdent(StandingFeeds.LIVE_TABLE.getIdent());

		return builder.build();
	}

	/**
	 * For ids 12 and 3 this gives DATA_URL + "ts_12_3", with the given priority level string set
	 * on the request.
	 */
	public static Request makeStandingsSigns(String tournamentId, String tournamentStageId,
			String priorityLevel) {
		final Request.Builder builder =
				new Request.Builder(
						Config.get(Keys.DATA_URL) + "ts_"
								+ tournamentId + "_" + tournamentStageId
				);
		builder.setIdent(StandingFeeds.TABLES_SIGNS.getIdent());
		builder.setPriorityLevel(priorityLevel);
		builder.build();

		return builder.build();
	}

	/**
	 * The feed's URL suffix selects the table variant: event 7 gives "df_to_" + PROJECT_TYPE +
	 * "_7_" + suffix, while no event gives "to_12_3_" + suffix.
	 */
	public static Request makeTable(StandingFeeds feed, String tournamentId, String tournamentStageId,
			String eId) {
		final String url = eId != null
				? Config.get(Keys.DATA_URL) + "df_to_" + Config.get(Keys.PROJECT_TYPE) + "_" + eId
				+ "_" + feed.getUrlSuffix()
				: Config.get(Keys.DATA_URL) + "to_" + tournamentId
				+ "_" + tournamentStageId + "_" + feed.getUrlSuffix();
		final Request.Builder builder = new Request.Builder(url);
		builder.setIdent(feed.getIdent());

		return builder.build();
	}

	/**
	 * Follows the same pattern, with the prefix "df_tt_" for an event and "tt_" for a tournament
	 * stage.
	 */
	public static Request makeTopScorers(String tournamentId, String tournamentStageId,
			String eId) {

		final String url =
				eId != null ?
						Config.get(Keys.DATA_URL) + "df_tt_" + Config.get(Keys.PROJECT_TYPE) + "_"
								+ eId :
						Config.get(Keys.DATA_URL) + "tt_"
								+ tournamentId + "_" + tournamentStageId;
		final Request.Builder builder = new Request.Builder(url);
		builder.setIdent(StandingFeeds.TOP_SCORERS.getIdent());

		return builder.build();
	}


}
