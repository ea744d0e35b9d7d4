/*
 * Routes the callbacks of an event detail feed parse (start feed, start row, key and value, end
 * row, end feed) for one EventModel to the parser for that feed. The parser is chosen from the
 * EventDetailFeeds value passed as an untyped object. A null feed makes every entry point do
 * nothing, and a feed type with no case in a switch is ignored by that step. The signature key is
 * handled the same way for every feed, and all other keys go to the feed's parser. COMMON keys
 * fill the event directly or are re-parsed by EventModelParser, and the detail tab set they build
 * lives between CommonParser's startFeed and endFeed.
 */
package eu.ralravik.RalraVik_cz.parser;

import java.util.HashSet;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.EventEntity.DetailTabs;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.net.updater.EventDetailFeeds;
import eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds;
import eu.ralravik.RalraVik_cz.parser.event.detail.summary.EventSummaryParser;
import eu.ralravik.RalraVik_cz.parser.event.list.bookmaker.BookmakerParser2;

public class EventDetailParser {

	/**
	 * Base of the per-feed parsers, with empty hooks. The methods are static, so subclasses hide
	 * rather than override them. A call made through a subclass name that has no version of its
	 * own, such as UpdateParser.startFeed, reaches these empty bodies.
	 */
	public static class Parser {
		public static void parse(String ident, String value, EventModel event) {
		}

		public static void startFeed(EventModel event) {
		}

		public static void endFeed(EventModel event) {
		}

		public static void startRow(EventModel event) {
		}

		public static void endRow(EventModel event) {
		}
	}

	/**
	 * Keys read from every detail feed before feed-specific dispatch. getByIdent scans the values
	 * in order and returns null for an unknown ident, which sends the key on to the feed's parser.
	 */
	private static enum ParsedKeys {
		SIGNATURE("A1");

		private String ident;
		
		private ParsedKeys(String ident) {
			this.ident = ident;
		}
		
		public static ParsedKeys getByIdent(String ident) {
			for (ParsedKeys item : ParsedKeys.values()) {
				if (item.ident.equals(ident)) return item;
			}
			return null;
		}
	}

	public static class CommonParser extends Parser {
		/**
		 * Keys of the COMMON feed. A key with an alterParsedKey is handled by the default branch
		 * of parse, which re-parses its value as that EventModelParser key; each key without one
		 * has its own case in parse. Several idents can share a target: AG and DE both set
		 * HOME_SCORE_CURRENT, and the five part scores map to the home side.
		 */
		private static enum ParsedKeysCommon {
			TABS("DX", null),
			HASHTAG("DY", null),
			EVENT_PARTICIPANT_SCORE_CURRENT("AG", EventModelParser.ParsedKeys.HOME_SCORE_CURRENT),
			EVENT_PARTICIPANT_RANK("WS", EventModelParser.ParsedKeys.EVENT_PARTICIPANT_RANK),
			EVENT_PARTICIPANT_RANK_TIED("WW", EventModelParser.ParsedKeys.EVENT_PARTICIPANT_RANK_TIED),
			EVENT_PARTICIPANT_HOLE_INFO("GH", EventModelParser.ParsedKeys.EVENT_PARTICIPANT_HOLE_INFO),
			EVENT_PARTICIPANT_PAR_DIFF("PF", EventModelParser.ParsedKeys.EVENT_PARTICIPANT_PAR_DIFF),

			EVENT_PARTICIPANT_SCORE_PART_1("BA", EventModelParser.ParsedKeys.HOME_SCORE_PART_1),
			EVENT_PARTICIPANT_SCORE_PART_2("BC", EventModelParser.ParsedKeys.HOME_SCORE_PART_2),
			EVENT_PARTICIPANT_SCORE_PART_3("BE", EventModelParser.ParsedKeys.HOME_SCORE_PART_3),
			EVENT_PARTICIPANT_SCORE_PART_4("BG", EventModelParser.ParsedKeys.HOME_SCORE_PART_4),
			EVENT_PARTICIPANT_SCORE_PART_5("BI", EventModelParser.ParsedKeys.HOME_SCORE_PART_5),
			EVENT_PARTICIPANT_RANKING("PE", null),
			EVENT_PARTICIPANT_COUNTRY("PC", null),
			EVENT_PARTICIPANT_COUNTRY_ID("CY", EventModelParser.ParsedKeys.EVENT_PARTICIPANT_COUNTRY),
			WINNER("DJ", null),
			WINNER_FT("AZ", EventModelParser.ParsedKeys.ODDS_WINNER),
			SERVICE("DR", EventModelParser.ParsedKeys.SERVICE),
			HOME_SCORE("DE", EventModelParser.ParsedKeys.HOME_SCORE_CURRENT),
			AWAY_SCORE("DF", EventModelParser.ParsedKeys.AWAY_SCORE_CURRENT),
			HOME_FULL_TIME_SCORE("DG", EventModelParser.ParsedKeys.HOME_SCORE_FULL),
			AWAY_FULL_TIME_SCORE("DH", EventModelParser.ParsedKeys.AWAY_SCORE_FULL),
			HOME_GAME_SCORE("DP", EventModelParser.ParsedKeys.HOME_SCORE_PART_GAME),
			AWAY_GAME_SCORE("DQ", EventModelParser.ParsedKeys.AWAY_SCORE_PART_GAME),
			GAME_TIME("DI", EventModelParser.ParsedKeys.GAME_TIME),
			END_TIME("DS", EventModelParser.ParsedKeys.END_TIME),
			MERGE_EVENT_STAGE_TYPE_ID("DZ", EventModelParser.ParsedKeys.MERGE_STAGE_TYPE),
			EVENT_STAGE_TYPE_ID("DA", EventModelParser.ParsedKeys.STAGE_TYPE),
			EVENT_STAGE_ID("DB", EventModelParser.ParsedKeys.STAGE),
			EVENT_START_TIME("DC", EventModelParser.ParsedKeys.START_TIME),
			EVENT_STAGE_START_TIME("DD", EventModelParser.ParsedKeys.STAGE_START_TIME),


			EVENT_INFO("DM", null),
			HOME_RANKING("EK", null),
			AWAY_RANKING("EL", null),
			EVENT_PARTICIPANT_ON_COURSE("WZ", EventModelParser.ParsedKeys.EVENT_PARTICIPANT_ON_COURSE),
			LIVE_ODDS("CO", null),
			HAS_LIVE_CENTRE("AW", EventModelParser.ParsedKeys.HAS_LIVE_CENTRE),
			RACE_CURRENT_DISTANCE("NJ", null),
			RACE_RESULTS_LAP_DISTANCE("NJL", EventModelParser.ParsedKeys.RACE_RESULTS_LAP_DISTANCE);

			private String ident;
			private final EventModelParser.ParsedKeys alterParsedKey;
			
			private ParsedKeysCommon(String ident, EventModelParser.ParsedKeys alterParsedKey) {
				this.ident = ident;
				this.alterParsedKey = alterParsedKey;
			}
			
			/**
			 * Linear scan over all values. It returns null when no ident matches, and parse then
			 * ignores the key.
			 */
			public static ParsedKeysCommon getByIdent(String ident) {
				for (ParsedKeysCommon item : ParsedKeysCommon.values()) {
					if (item.ident.equals(ident)) return item;
				}
				return null;
			}
		}
		
		public static void parse(String ident, String hashTag, EventModel event) {
			ParsedKeysCommon parsedKey = ParsedKeysCommon.getByIdent(ident);
			if (parsedKey != null) {
				switch (parsedKey) {
				case TABS:
					{
						// The value is a comma-separated list of tab idents. The ODDS tab is
						// skipped while odds comparison is off in the config, and unknown idents
						// are logged and skipped. Tabs are added to the set created by startFeed,
						// so startFeed must run first.
						String tabNames[] = hashTag.split(",");
						for (String tabName : tabNames) {
							DetailTabs parsedTab = DetailTabs.getByIdent(tabName);
							if (parsedTab == DetailTabs.ODDS && !Config.getBool(Keys.DETAIL_ODDS_COMPARISON_ENABLE))
								continue;
							if (parsedTab != null) {
								event.parsedDetailTabs.add(parsedTab);
							} else {
								Kocka.log("Unknown detail tab: " + tabName, Kocka.Type.INFO);
							}
						}
					}
					break;
				case WINNER:
					// Only "H" and "A" set a winner; any other value leaves the previous winner in
					// place.
					if (hashTag.equals("H")) {
						event.winner = ParticipantModel.Type.HOME;
					} else if (hashTag.equals("A")) {
						event.winner = ParticipantModel.Type.AWAY;
					}
					break;
				case LIVE_ODDS:
					// Only "y" means live odds are offered, and the tab is added just when
					// showLiveBetting also allows it. Any other value clears the flag and drops
					// the tab, so a later value undoes an earlier "y".
					if (hashTag.equals("y")) {
						event.liveInOffer = true;
						if (event.showLiveBetting()) {
							event.parsedDetailTabs.add(DetailTabs.LIVE_ODDS);
						}
					} else {
						event.liveInOffer = false;
						event.parsedDetailTabs.remove(DetailTabs.LIVE_ODDS);
					}
					break;
				case HASHTAG:
					event.hashTag = hashTag;
					break;
				case EVENT_PARTICIPANT_RANKING:
					// split takes a regular expression, so the pipe is escaped. Trailing empty
					// entries are dropped, e.g. "1|2||" gives two entries.
					event.eventParticipantRanking = hashTag.split("\\|");
					break;
				case EVENT_PARTICIPANT_COUNTRY:
					String[] countries = hashTag.split("\\|");
					event.eventParticipantCountry = new String[countries.length];
					int i = 0;
					for (String country:countries) {
						event.eventParticipantCountry[i] = country;
						i++;
					}
					break;
					case EVENT_INFO:
						event.eventInfo = hashTag;
						break;
					case HOME_RANKING:
						event.homeRanking = hashTag;
						break;
					case AWAY_RANKING:
						event.awayRanking = hashTag;
						break;
					case RACE_CURRENT_DISTANCE:
						event.raceCurrentDistance = hashTag;
						break;
				default:
					// The value is re-parsed as the mapped EventModelParser key, as if it came
					// from the UPDATE event list feed. The config is a single static instance
					// shared by every call, so each use is bracketed in order: build with a fresh
					// rebuild container, parse, clean, and only then ask the container to rebuild
					// providers.
					if (parsedKey.alterParsedKey != null) {
						EventModelParser.EventsToRebuildProvidersContainer rebuildProv = new EventModelParser.EventsToRebuildProvidersContainer();
						eventModelParserConfig.build(null, null, rebuildProv, null);
						EventModelParser.parse(parsedKey.alterParsedKey.getIdent(), hashTag, EventListFeeds.UPDATE, event, eventModelParserConfig);
						eventModelParserConfig.clean();
						rebuildProv.rebuildProviders();
					}
					break;
				}
			}
		}
		
		/**
		 * A fresh set per COMMON feed, so tabs from an earlier feed do not carry over; endFeed
		 * hands the finished set to the event.
		 */
		public static void startFeed(EventModel event) {
			event.parsedDetailTabs = new HashSet<EventEntity.DetailTabs>();
		}
		
		public static void endFeed(EventModel event) {
			event.setDetailTabs(event.parsedDetailTabs);
		}
	}

	public static class UpdateParser extends Parser {
		/**
		 * UPDATE values are tab signature changes. The ident names the tab by its sign key, and
		 * idents that match no tab are ignored.
		 */
		public static void parse(String ident, String value, EventModel event){
			DetailTabs detailTab = DetailTabs.getBySignKey(ident);
			if (detailTab != null) {
				event.setTabSignUpdate(detailTab, value);
			}
		}
	}

	/**
	 * Both are single static instances shared by every event and call. bookmakerParser serves all
	 * PREMATCH_ODDS steps: startRow calls its startParse, parse passes each value, and endFeed
	 * finishes.
	 */
	private static EventModelParserConfigImpl eventModelParserConfig = new EventModelParserConfigImpl();
	private static BookmakerParser2 bookmakerParser = new BookmakerParser2();
	
	public static void parse(String ident, String value, Object feed, EventModel event) {
		ParsedKeys parsedKey = null;
		// The cast runs before the null check. Casting null is allowed, but a non-null feed that
		// is not an EventDetailFeeds throws ClassCastException.
		EventDetailFeeds feedType = (EventDetailFeeds)feed;
		if (feed != null) {
			parsedKey = ParsedKeys.getByIdent(ident);
			if (parsedKey != null) {
				switch (parsedKey) {
				case SIGNATURE:
					// The signature is stored for the feed's own tab. Feeds with no tab and the
					// ODDS feed are skipped, and the ident is never passed on to the feed parser.
					DetailTabs tabSign = ((EventDetailFeeds) feed).getTab();
					if (tabSign != null && tabSign != DetailTabs.ODDS) {
						event.setTabSign(tabSign, value);
					}
					break;
				}
			} else {
				// Every other ident goes to the parser of the feed type. LIVE_ODDS uses the
				// event's live bookmaker model and its sport to pick the parser.
				switch (feedType) {
				case SUMMARY:
					EventSummaryParser.parse(ident, value, event);
					break;
				case STATISTICS:
					EventStatisticsParser.parse(ident, value, event);
					break;
				case LINEUPS:
					EventLineupParser.parse(ident, value, event);
					break;
				case HEAD2HEAD:
					EventH2HParser.parse(ident, value, event);
					break;
				case MATCH_HISTORY:
					EventMatchHistoryParser.parse(ident, value, event);
					break;
				case ODDS:
					EventOddsParser.parse(ident, value, event);
					break;
				case COMMON:
					CommonParser.parse(ident, value, event);
					break;
				case UPDATE:
					UpdateParser.parse(ident, value, event);
					break;
				case LIVE_COMMENTS:
					EventLiveCommentsParser.parse(ident, value, event);
					break;
				case PLAYER_STATISTICS:
					EventPlayerStatisticsParser.parse(ident, value, event);
					break;
				case LIVE_ODDS:
					EventBookmakerParser.parse(ident, value, event.liveBookmakerModel, event.sport);
					break;
				case PREMATCH_ODDS:
					bookmakerParser.parse(ident, value, event);
					break;
				}
			}
		}
	}
	
	/**
	 * Feed types without a case here, among them UPDATE, LIVE_ODDS and PREMATCH_ODDS, need no
	 * setup. COMMON must start before its keys arrive, because its tab set is created here.
	 */
	public static void startFeed(Object feed, EventModel event) {
		if (feed != null) {
			switch ((EventDetailFeeds)feed) {
			case SUMMARY:
				EventSummaryParser.startFeed(event);
				break;
			case STATISTICS:
				EventStatisticsParser.startFeed(event);
				break;
			case LINEUPS:
				EventLineupParser.startFeed(event);
				break;
			case HEAD2HEAD:
				EventH2HParser.startFeed(event);
				break;
			case MATCH_HISTORY:
				EventMatchHistoryParser.startFeed(event);
				break;
			case ODDS:
				EventOddsParser.startFeed(event);
				break;
			case COMMON:
				CommonParser.startFeed(event);
				break;
			case LIVE_COMMENTS:
				EventLiveCommentsParser.startFeed(event);
				break;
			case PLAYER_STATISTICS:
				EventPlayerStatisticsParser.startFeed(event);
				break;
			}
		}
	}

	/**
	 * Finishing LIVE_ODDS rebuilds the summary's live bookmaker row, and finishing PREMATCH_ODDS
	 * finishes the shared bookmakerParser. COMMON publishes its collected tabs.
	 */
	public static void endFeed(Object feed, EventModel event) {
		if (feed != null) {
			switch ((EventDetailFeeds)feed) {
			case SUMMARY:
				EventSummaryParser.endFeed(event);
				break;
			case STATISTICS:
				EventStatisticsParser.endFeed(event);
				break;
			case LINEUPS:
				EventLineupParser.endFeed(event);
				break;
			case HEAD2HEAD:
				EventH2HParser.endFeed(event);
				break;
			case MATCH_HISTORY:
				EventMatchHistoryParser.endFeed(event);
				break;
			case ODDS:
				EventOddsParser.endFeed(event);
				break;
			case COMMON:
				CommonParser.endFeed(event);
				break;
				case LIVE_COMMENTS:
					EventLiveCommentsParser.endFeed(event);
					break;
				case PLAYER_STATISTICS:
					EventPlayerStatisticsParser.endFeed(event);
					break;
				case LIVE_ODDS:
					EventBookmakerParser.endLiveFeed(event);
					break;
				case PREMATCH_ODDS:
					bookmakerParser.endFeed(event);
					break;
			}
		}
	}

	/**
	 * Only SUMMARY, LINEUPS and PREMATCH_ODDS act at a row start; ODDS and HEAD2HEAD are listed
	 * but do nothing. Each PREMATCH_ODDS row calls startParse on the shared bookmakerParser.
	 */
	public static void startRow(Object feed, EventModel event) {
		if (feed != null) {
			switch ((EventDetailFeeds)feed) {
			case SUMMARY:
				EventSummaryParser.startRow(event);
				break;
			case LINEUPS:
				EventLineupParser.startRow(event);
				break;
			case ODDS:
				break;
			case PREMATCH_ODDS:
				bookmakerParser.startParse();
				break;
			case HEAD2HEAD:
				break;
			}
		}
	}

	/**
	 * Six feed types act at a row end. The rest, including COMMON, LIVE_ODDS and PREMATCH_ODDS,
	 * ignore it.
	 */
	public static void endRow(Object feed, EventModel event) {
		if (feed != null) {
			switch ((EventDetailFeeds)feed) {
			case SUMMARY:
				EventSummaryParser.endRow(event);
				break;
			case STATISTICS:
				EventStatisticsParser.endRow(event);
				break;
			case LINEUPS:
				EventLineupParser.endRow(event);
				break;
			case HEAD2HEAD:
				EventH2HParser.endRow(event);
				break;
			case MATCH_HISTORY:
				EventMatchHistoryParser.endRow(event);
				break;
			case ODDS:
				EventOddsParser.endRow(event);
				break;
			}
		}
	}
}
