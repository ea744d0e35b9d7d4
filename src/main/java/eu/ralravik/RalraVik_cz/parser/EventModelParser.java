/*
 * Copies key/value pairs from an event list feed into the fields of an EventModel, with one pair
 * handled per call to parse. A feed row is handled in three steps. startRow flags rows that come
 * from the my-teams feed and resets the shared bookmaker parser. Then parse runs once for each
 * pair. Last, endRow appends the advancing-participant marker, may end event summary parsing, and
 * publishes the race results built during the row. Identifiers are resolved through the ParsedKeys
 * enum, and any identifier it does not know goes to one static BookmakerParser2. When a value
 * changes in an update feed, parse can start a 30 second highlight and ask the event list to
 * restore the event, either directly or by queueing its id in an
 * EventsToRebuildProvidersContainer.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.Highlighter;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventResultType;
import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.data.event.RaceResultsImpl;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.net.updater.EventHeap;
import eu.ralravik.RalraVik_cz.net.updater.feed.EventListFeeds;
import eu.ralravik.RalraVik_cz.parser.event.detail.summary.EventSummaryParser;
import eu.ralravik.RalraVik_cz.parser.event.list.bookmaker.BookmakerInfoParseModelHolder;
import eu.ralravik.RalraVik_cz.parser.event.list.bookmaker.BookmakerParser2;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.dependency.DependencyResolver;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.event.icon.Jersey;
import eu.ralravik.javalib.parser.SimpleParser;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class EventModelParser {

	/**
	 * One instance serves every row. startRow calls startParse on it before a row's keys arrive,
	 * and parse sends it every identifier that ParsedKeys does not resolve.
	 */
	private static BookmakerParser2 bookmakerParser = new BookmakerParser2();

	@SuppressWarnings("unused")
	protected static String getRawParticipantName(String name) {
		// Strips the " *" marker that markAdvancingParticipant appends, so "Team A *" becomes
		// "Team A". Every occurrence of the marker is replaced, not just a trailing one.
		return name.replace(" *", "");
	}

	/**
	 * Creates the pending race results on first use, so all race keys of a row write into one
	 * object. endRow then copies that object to raceResults. The object stays on the model, so
	 * later rows keep writing into the same instance.
	 */
	public static RaceResultsImpl makeRaceResults(EventModel model) {
		if (model.parsedRaceResults == null) {
			model.parsedRaceResults = new RaceResultsImpl();
		}
		return model.parsedRaceResults;
	}

	/**
	 * Marks the side that advances by appending " *" to its name, using advancingParticipant as
	 * set by the DRAW_PARTICIPANT_WINNER keys. Nothing changes when the model is null, when either
	 * name is null, or when advancingParticipant is neither the home nor the away constant.
	 */
	protected static void markAdvancingParticipant(EventModel model) {
		if (model == null) {
			return;
		}

		if (model.homeName == null || model.awayName == null) {
			return;
		}

		if (model.advancingParticipant != EventModel.PARTICIPANT_HOME
				&& model.advancingParticipant != EventModel.PARTICIPANT_AWAY) {
			return;
		}

		// remove * if already is applied to keep * as last char in name
		model.awayName = model.awayName.replace(" *", "");
		model.homeName = model.homeName.replace(" *", "");

		// Both names are stripped before one marker is appended, so repeated calls from endRow
		// stay stable: "A *" becomes "A" and then "A *" again, never "A * *". Stripping the other
		// name also clears a marker left over if the advancing side switched.
		if (model.advancingParticipant == EventModel.PARTICIPANT_HOME) {
			model.homeName += " *";
		} else if (model.advancingParticipant == EventModel.PARTICIPANT_AWAY) {
			model.awayName += " *";
		}
	}

	/**
	 * Applies one key/value pair to the model. When updateIndicator is not null it must be an
	 * EventListFeeds, because it is cast without a check. UPDATE and REPAIR feeds count as
	 * updates, and only updates start highlights. The participant page feed changes which key sets
	 * the winner. The config supplies the event list, the event heap and the rebuild container
	 * that some keys use.
	 */
	@SuppressWarnings("unused")
	public static void parse(String identifier, String data,
			Object updateIndicator, EventModel model,
			EventModelParserConfig config) {
		EventListEntity list = config.getList();
		EventHeap eventHeap = config.getEventHeap();
		EventsToRebuildProvidersContainer eventsToRebuildProvidersContainer = config
				.getEventsToRebuildProvidersContainer();

		boolean isUpdate = false;
		boolean isParticipantPage = false;

		// With a null indicator, isUpdate and isParticipantPage both stay false. So no highlight
		// starts, the WINNER key is ignored, and name keys skip the participant builders.
		// wasParsedWithOddsEnabled is only ever set to true here, never cleared.
		if (updateIndicator != null) {
			EventListFeeds evtsLive = (EventListFeeds) updateIndicator;
			isUpdate = evtsLive.equals(EventListFeeds.UPDATE)
					|| evtsLive.equals(EventListFeeds.REPAIR);
			isParticipantPage = evtsLive
					.equals(EventListFeeds.PARTICIPANT_PAGE);
			if (evtsLive.containsOdds()) {
				model.wasParsedWithOddsEnabled = true;
			}
		}

		// A null key means the identifier is not a ParsedKeys ident, and the pair falls through to
		// the bookmaker parser in the else branch.
		ParsedKeys key = ParsedKeys.getByIdent(identifier);
		if (key != null) {
			Highlighter.Type highlightType;
			switch (key) {
			case SORT:
				model.sort = data;
				break;
			case ODDS_WINNER_OUTCOMES:
				// The outcomes count only copies the winner that is already on the model, so the
				// winner key must come before this key in the row. For example, "1" copies
				// model.winner, while "2" or any other value sets oddsWinnerType to null.
				model.oddsWinnerFilled = true;
				model.oddsWinner = NumberUtils.parseIntSafe(data);
				model.oddsWinnerType = model.oddsWinner == 1 ? model.winner
						: null;
				break;
			case RACE_SORT: {
				parseRaceSortKey(data, model, eventsToRebuildProvidersContainer);
				break;
			}
			case AGE:
				model.age = data;
				break;
			case WEIGHT:
				model.weight = data;
				break;
			case FINISH_DISTANCE:
				model.finishDistance = data;
				break;
			case RACE_RESULTS_DISTANCE:
				makeRaceResults(model).setDistance(data);
				break;
			case RACE_RESULTS_LAP_DISTANCE:
				makeRaceResults(model).setLap(data);
				break;
			case RACE_RESULTS_GAP:
				makeRaceResults(model).setTimeGap(data);
				break;
			case EVENT_ROUND_NAME:
				// An empty value clears the round name to null instead of storing "".
				if (data.equals(""))
					model.eventRoundName = null;
				else {
					model.eventRoundName = data;
				}
				break;
			case EVENT_PARTICIPANT_TEAM_NAME:
				model.eventParticipantTeamName = data;
				break;
			case LIVE_IN_OFFER:
				// Only the exact value "y" means true; any other text, including "Y", means false.
				model.liveInOffer = data.equals("y") ? true : false;
				break;
			case RACE_JERSEY:
				// Example value "a,3;b,7;;": each ';' item is split on ',' and the second field is
				// looked up as a jersey id. The empty items kept by limit -1 have fewer than two
				// fields and are skipped, as are ids Jersey.getById does not know. The
				// LinkedHashSet keeps feed order and drops repeated jerseys, and the set replaces
				// any earlier one.
				final Set<Jersey> jerseys = new LinkedHashSet<Jersey>();

				for (String item : data.split(";", -1)) {
					String[] itemParts = item.split(",", -1);
					if (itemParts.length >= 2) {
						int id = NumberUtils.parseIntSafe(itemParts[1]);
						Jersey jersey = Jersey.getById(id);
						if (jersey != null) {
							jerseys.add(jersey);
						}
					}
				}
				model.jerseys = jerseys;

				break;
			case RACE_RESULTS_LAP_GAP:
				makeRaceResults(model).setLapGap(data);
				break;
			case RACE_RESULTS_TIME:
				makeRaceResults(model).setTimeTotal(data);
				break;
			case NATIONAL_EVENT:
				// The key's presence alone sets the flag; its value is ignored and nothing here
				// resets it to false.
				model.isNationalEvent = true;
				break;
			case GOLF_AWAY_FINAL_SCORE:
				model.setAwayResult(EventResultType.GOLF_FINAL, data);
				break;
			case GOLF_HOME_FINAL_SCORE:
				model.setHomeResult(EventResultType.GOLF_FINAL, data);
				break;
			case WINNER:
				// winner is taken from this key only on the participant page
				if (isParticipantPage) {
					model.winner = ParticipantModel.Type.getById(NumberUtils
							.parseIntSafe(data));
				}
				break;
			case ODDS_WINNER:
				// On any feed other than the participant page, this key sets the winner, so the
				// two winner keys never both apply to one feed.
				if (!isParticipantPage) {
					model.winner = ParticipantModel.Type.getById(NumberUtils
							.parseIntSafe(data));
				}
				break;
			case MERGE_STAGE_TYPE:
				model.mergeStageType = NumberUtils.parseIntSafe(data);
				break;
			case STAGE_TYPE: {
				// A changed stage type asks the list to restore this event. Only in an update
				// feed, a change from live to finished also stamps finishedTime with the current
				// wall clock in milliseconds.
				int tmpStageType = model.stageType;
				model.stageType = NumberUtils.parseIntSafe(data);
				if (tmpStageType != model.stageType) {
					EventListEntity.restoreListWithEvent(model.id);
					if (isUpdate && tmpStageType == EventStageType.live.getId()
							&& model.stageType == EventStageType.finished
									.getId()) {
						model.finishedTime = System.currentTimeMillis();
					}
				}
				break;
			}
			case STAGE_START_TIME:
				model.stageStartTime = NumberUtils.parseIntSafe(data);
				break;
			case STAGE: {
				// When the stage changes in an update, a 30 second stage highlight starts. If the
				// event is finished, a stop callback restores the list once the highlight ends; it
				// captures the id in a final local for the anonymous class. On any feed, a stage
				// change also restores the list right away.
				int intStage = NumberUtils.parseIntSafe(data);

				boolean stageChanged = intStage != model.stage;
				if (isUpdate && stageChanged) {
					Highlighter.HighlightStop highlightStop = null;
					if (model.stageType == EventStageType.finished.getId()) {
						final String eventId = model.id;
						highlightStop = new Highlighter.HighlightStop() {
							@Override
							public void onStop() {
								EventListEntity.restoreListWithEvent(eventId);
							}
						};
					}
					model.highlighter.highlight(Highlighter.Type.STAGE,
							30000L, highlightStop);
					model.stage = intStage;
				}

				model.stage = intStage;
				if (stageChanged) {
					EventListEntity.restoreListWithEvent(model.id);
				}
				break;
			}
			case SOURCE_TYPE:
				model.sourceType = NumberUtils.parseIntSafe(data);
				break;
			case START_TIME: {
				// The start/end time cache is cleared only when the start time really changes.
				// END_TIME below clears it every time.
				int tmpStartTime = model.startTime;
				model.startTime = NumberUtils.parseIntSafe(data);
				if (tmpStartTime != model.startTime) {
					model.clearStartEndTimeCache();
				}
				break;
			}
			case END_TIME:
				model.endTime = NumberUtils.parseIntSafe(data);
				model.clearStartEndTimeCache();
				break;
			case HOME_NAME:
			case AWAY_NAME: {
				// Only the home name key refreshes the main bookmaker fields from the config's
				// holder; the away name only stores the name.
				if (key == ParsedKeys.HOME_NAME) {
					model.homeName = data;
					setMainBookmaker(model,
							config.getBookmakerInfoParserHolder());
				} else {
					model.awayName = data;
				}

				if (updateIndicator != null) {
					// Only feeds that create new entries store the raw name and push it to
					// participant builders that have no name yet. The builders come from the id
					// array the model holds at that moment, so the participant id keys must come
					// before the names in a row to reach the right builders.
					if (((EventListFeeds) updateIndicator).isCreatingNewEntries()) {
						String[] participantIds;
						String nameForData = getRawParticipantName(data);
						if (key == ParsedKeys.HOME_NAME) {
							participantIds = model.homeParticipantIds;
							model.homeNameRaw = nameForData;
						} else {
							participantIds = model.awayParticipantIds;
							model.awayNameRaw = nameForData;
						}

						if (list != null) {
							for (ParticipantModel.Builder builder : list
									.getParticipantsBuilders(eventHeap,
											participantIds)) {
								if (!builder.hasName()) {
									builder.setName(nameForData);
								}
							}
						}
					}
				}

				break;
			}
			case HOME_IMAGE_NAME:
			case AWAY_IMAGE_NAME: {
				// Image names are split on ';' and given to the side's participant builders in
				// order. With "a;b" and one builder, only "a" is used; builders beyond the number
				// of images keep their current image. Nothing happens without an event list.
				String[] participantIds;
				if (key == ParsedKeys.AWAY_IMAGE_NAME) {
					participantIds = model.awayParticipantIds;
				} else {
					participantIds = model.homeParticipantIds;
				}

				if (list != null) {
					String[] dataParts = data.split(";");
					Iterator<ParticipantModel.Builder> it = list
							.getParticipantsBuilders(eventHeap, participantIds)
							.iterator();
					for (String item : dataParts) {
						if (it.hasNext()) {
							it.next().setImage(item);
						}
					}
				}
				break;
			}
			case AWAY_RED_CARDS:
				model.awayRedCards = NumberUtils.parseIntSafe(data);
				break;
			case HOME_RED_CARDS:
				model.homeRedCards = NumberUtils.parseIntSafe(data);
				break;
			case HOME_SCORE_CURRENT: {
				// The current score is read before and after the set, so the highlight starts only
				// in an update and only when the stored text actually changed.
				String scoreBeforeParsing = model.getHomeResult(EventResultType.CURRENT);
				model.setHomeResult(EventResultType.CURRENT, data);
				String scoreAfterParsing = model.getHomeResult(EventResultType.CURRENT);
				if (isUpdate && !scoreAfterParsing.equals(scoreBeforeParsing)) {
					model.highlighter
							.highlight(Highlighter.Type.HOME_CURRENT_SCORE,
									30000L);
				}
				break;
			}
			case AWAY_SCORE_CURRENT: {
				highlightType = Highlighter.Type.AWAY_CURRENT_SCORE;

				String scoreBeforeParsing = model.getAwayResult(EventResultType.CURRENT);
				model.setAwayResult(EventResultType.CURRENT, data);
				String scoreAfterParsing = model.getAwayResult(EventResultType.CURRENT);

				if (isUpdate && !scoreAfterParsing.equals(scoreBeforeParsing)) {
					model.highlighter.highlight(highlightType,
							30000L);
				}
				break;
			}
			case SHOW_IN_MY_TEAMS: {
				// Only "1" turns the flag on; any other value turns it off.
				if ("1".equals(data))
					model.showInMyTeams = true;
				else
					model.showInMyTeams = false;
				break;
			}
			case DRAW_PARTICIPANT_WINNER_HOME:
				// The two draw winner keys only record the side; markAdvancingParticipant applies
				// it to the names at endRow.
				model.advancingParticipant = EventModel.PARTICIPANT_HOME;
				break;
			case DRAW_PARTICIPANT_WINNER_AWAY:
				model.advancingParticipant = EventModel.PARTICIPANT_AWAY;
				break;
			case CRICKET_SENTENCE:
				model.cricketSentenceRaw = data;
				break;
			case CRICKET_LIVE_SENTENCE:
				model.cricketLiveSentence = data;
				break;
			case FINAL_SCORE:
				model.finalScore = data;
				break;
			case GAME_TIME:
				model.gameTime = NumberUtils.parseIntSafe(data);
				break;
			case LIVE_MARK:
				// Any flip of the live mark, in either direction and on any feed, asks the list to
				// restore this event.
				boolean oldLiveMark = model.liveMark;
				if (data.equals("y")) {
					model.liveMark = true;
				} else {
					model.liveMark = false;
				}
				if (oldLiveMark != model.liveMark) {
					EventListEntity.restoreListWithEvent(model.id);
				}
				break;
			case HAS_LIVE_CENTRE:
				model.hasLiveCentre = true;
				break;
			case HOME_SCORE_FULL:
				// Each score key stores its raw text under an EventResultType for its side. The
				// tiebreak keys and the cricket overs/outs/wickets part keys write to the same
				// PART_n_EX types.
				model.setHomeResult(EventResultType.FULL_TIME, data);
				break;
			case AWAY_SCORE_FULL:
				model.setAwayResult(EventResultType.FULL_TIME, data);
				break;
			case HOME_SCORE_PART_1:
				model.setHomeResult(EventResultType.PART_1, data);
				break;
			case AWAY_SCORE_PART_1:
				model.setAwayResult(EventResultType.PART_1, data);
				break;
			case HOME_SCORE_PART_GAME:
				model.setHomeResult(EventResultType.GAME, data);
				break;
			case AWAY_SCORE_PART_GAME:
				model.setAwayResult(EventResultType.GAME, data);
				break;
			case HOME_SCORE_PART_2:
				model.setHomeResult(EventResultType.PART_2, data);
				break;
			case AWAY_SCORE_PART_2:
				model.setAwayResult(EventResultType.PART_2, data);
				break;
			case HOME_SCORE_PART_3:
				model.setHomeResult(EventResultType.PART_3, data);
				break;
			case AWAY_SCORE_PART_3:
				model.setAwayResult(EventResultType.PART_3, data);
				break;
			case HOME_SCORE_PART_4:
				model.setHomeResult(EventResultType.PART_4, data);
				break;
			case AWAY_SCORE_PART_4:
				model.setAwayResult(EventResultType.PART_4, data);
				break;
			case HOME_SCORE_PART_5:
				model.setHomeResult(EventResultType.PART_5, data);
				break;
			case AWAY_SCORE_PART_5:
				model.setAwayResult(EventResultType.PART_5, data);
				break;
			case HOME_SCORE_PART_6:
				model.setHomeResult(EventResultType.PART_6, data);
				break;
			case AWAY_SCORE_PART_6:
				model.setAwayResult(EventResultType.PART_6, data);
				break;
			case HOME_SCORE_PART_7:
				model.setHomeResult(EventResultType.PART_7, data);
				break;
			case AWAY_SCORE_PART_7:
				model.setAwayResult(EventResultType.PART_7, data);
				break;
			case HOME_SCORE_PART_8:
				model.setHomeResult(EventResultType.PART_8, data);
				break;
			case AWAY_SCORE_PART_8:
				model.setAwayResult(EventResultType.PART_8, data);
				break;
			case HOME_SCORE_PART_9:
				model.setHomeResult(EventResultType.PART_9, data);
				break;
			case AWAY_SCORE_PART_9:
				model.setAwayResult(EventResultType.PART_9, data);
				break;
			case HOME_SCORE_PART_X:
				model.setHomeResult(EventResultType.PART_X, data);
				break;
			case AWAY_SCORE_PART_X:
				model.setAwayResult(EventResultType.PART_X, data);
				break;
			case HOME_SCORE_PART_PESAPALLO_SECOND_HALF:
				model.setHomeResult(EventResultType.PESAPALLO_SECOND_HALF, data);
				break;
			case AWAY_SCORE_PART_PESAPALLO_SECOND_HALF:
				model.setAwayResult(EventResultType.PESAPALLO_SECOND_HALF, data);
				break;
			case HOME_SCORE_PART_PESAPALLO_PENALTIES:
				model.setHomeResult(EventResultType.PESAPALLO_PENALTIES, data);
				break;
			case AWAY_SCORE_PART_PESAPALLO_PENALTIES:
				model.setAwayResult(EventResultType.PESAPALLO_PENALTIES, data);
				break;
			case HOME_SCORE_PART_1_TIEBREAK:
				model.setHomeResult(EventResultType.PART_1_EX, data);
				break;
			case AWAY_SCORE_PART_1_TIEBREAK:
				model.setAwayResult(EventResultType.PART_1_EX, data);
				break;
			case HOME_SCORE_PART_2_TIEBREAK:
				model.setHomeResult(EventResultType.PART_2_EX, data);
				break;
			case AWAY_SCORE_PART_2_TIEBREAK:
				model.setAwayResult(EventResultType.PART_2_EX, data);
				break;
			case HOME_SCORE_PART_3_TIEBREAK:
				model.setHomeResult(EventResultType.PART_3_EX, data);
				break;
			case AWAY_SCORE_PART_3_TIEBREAK:
				model.setAwayResult(EventResultType.PART_3_EX, data);
				break;
			case HOME_SCORE_PART_4_TIEBREAK:
				model.setHomeResult(EventResultType.PART_4_EX, data);
				break;
			case AWAY_SCORE_PART_4_TIEBREAK:
				model.setAwayResult(EventResultType.PART_4_EX, data);
				break;
			case HOME_SCORE_PART_5_TIEBREAK:
				model.setHomeResult(EventResultType.PART_5_EX, data);
				break;
			case AWAY_SCORE_PART_5_TIEBREAK:
				model.setAwayResult(EventResultType.PART_5_EX, data);
				break;
			case HOME_OVERS1:
				model.setHomeResult(EventResultType.OVERS1, data);
				break;
			case AWAY_OVERS1:
				model.setAwayResult(EventResultType.OVERS1, data);
				break;
			case HOME_OVERS2:
				model.setHomeResult(EventResultType.OVERS2, data);
				break;
			case AWAY_OVERS2:
				model.setAwayResult(EventResultType.OVERS2, data);
				break;
			case HOME_OUTS_WICKETS1:
				model.setHomeResult(EventResultType.OUTS_WICKETS1, data);
				break;
			case AWAY_OUTS_WICKETS1:
				model.setAwayResult(EventResultType.OUTS_WICKETS1, data);
				break;
			case HOME_OUTS_WICKETS2:
				model.setHomeResult(EventResultType.OUTS_WICKETS2, data);
				break;
			case AWAY_OUTS_WICKETS2:
				model.setAwayResult(EventResultType.OUTS_WICKETS2, data);
				break;
			case HOME_SCORE_PART_1_OVERS_OUTS_WICKETS:
				model.setHomeResult(EventResultType.PART_1_EX, data);
				break;
			case AWAY_SCORE_PART_1_OVERS_OUTS_WICKETS:
				model.setAwayResult(EventResultType.PART_1_EX, data);
				break;
			case HOME_SCORE_PART_2_OVERS_OUTS_WICKETS:
				model.setHomeResult(EventResultType.PART_2_EX, data);
				break;
			case AWAY_SCORE_PART_2_OVERS_OUTS_WICKETS:
				model.setAwayResult(EventResultType.PART_2_EX, data);
				break;
			case HOME_SCORE_PART_3_OVERS_OUTS_WICKETS:
				model.setHomeResult(EventResultType.PART_3_EX, data);
				break;
			case AWAY_SCORE_PART_3_OVERS_OUTS_WICKETS:
				model.setAwayResult(EventResultType.PART_3_EX, data);
				break;
			case HOME_SCORE_PART_4_OVERS_OUTS_WICKETS:
				model.setHomeResult(EventResultType.PART_4_EX, data);
				break;
			case AWAY_SCORE_PART_4_OVERS_OUTS_WICKETS:
				model.setAwayResult(EventResultType.PART_4_EX, data);
				break;
			case HOME_HITS:
				model.setHomeResult(EventResultType.HITS, data);
				break;
			case AWAY_HITS:
				model.setAwayResult(EventResultType.HITS, data);
				break;
			case HOME_ERRORS:
				model.setHomeResult(EventResultType.ERRORS, data);
				break;
			case AWAY_ERRORS:
				model.setAwayResult(EventResultType.ERRORS, data);
				break;
			case SERVICE:
				model.service = NumberUtils.parseIntSafe(data);
				break;
			case PLAYING_ON_SETS:
				model.playingOnSet = true;
				break;
			case BASEBALL_SHORTNAME_HOME:
				model.baseballShortNameHome = data;
				break;
			case BASEBALL_SHORTNAME_AWAY:
				model.baseballShortNameAway = data;
				break;
			case BASEBALL_PITCHERS_HOME:
				model.baseballPitchersHome = data;
				break;
			case BASEBALL_PITCHERS_AWAY:
				model.baseballPitchersAway = data;
				break;
			case RACE_TEAM_NAME_SHORT:
				model.raceTeamNameShort = data;
				break;
			case EVENT_PARTICIPANT_COUNTRY:
				// Splits on '/', so "12/34" gives country ids [12, 34]. The array is replaced on
				// every call.
				String[] dataParts = data.split("\\/");
				model.eventParticipantCountryId = new int[dataParts.length];

				for (int i = 0; i < dataParts.length; i++) {
					model.eventParticipantCountryId[i] = NumberUtils
							.parseIntSafe(dataParts[i]);
				}
				break;
			case EVENT_PARTICIPANT_RANK_TIED:
				// Only the exact value "1" marks the rank as tied.
				model.eventParticipantRankTied = data.equals("1");
				break;
			case EVENT_PARTICIPANT_RANK:
				parseRank(data, model, eventsToRebuildProvidersContainer);
				break;
			case EVENT_PARTICIPANT_HOLE_INFO: {
				// In an update, a changed hole info highlights both the hole and the par
				// difference. The type is 1 for three or more digits, 2 for a whole value of
				// exactly one letter, and 3 otherwise. For example, "123" gives 1, "F" gives 2,
				// and "12" or "" gives 3.
				if (isUpdate && !data.equals(model.eventParticipantHoleInfo)) {
					model.highlighter.highlight(Highlighter.Type.PLAYER_HOLE,
							30000L);
					model.highlighter.highlight(Highlighter.Type.PAR_DIFF,
							30000L);
				}
				model.eventParticipantHoleInfo = data;

				if (model.eventParticipantHoleInfo.matches("[0-9]{3,}")) {
					model.eventParticipantHoleInfoType = 1;
				} else if (model.eventParticipantHoleInfo
						.matches("[a-zA-Z]"))
					model.eventParticipantHoleInfoType = 2;
				else
					model.eventParticipantHoleInfoType = 3;
				break;
			}

			case EVENT_PARTICIPANT_PAR_DIFF: {

				// Only the first '|' field is used, so "-3|x" sets the par difference from "-3".
				String[] dataPart = data.split("\\|", -1);
				if (dataPart.length == 0) {
					break;
				}

				// This highlights only when the feed is an update, like the hole info case above.
				if (isUpdate) {
					model.highlighter.highlight(Highlighter.Type.PLAYER_HOLE,
							30000L);
					model.highlighter.highlight(Highlighter.Type.PAR_DIFF,
							30000L);
				}

				model.eventParticipantParDiff = NumberUtils
						.parseIntSafe(dataPart[0]);
				break;
			}

			case EVENT_PARTICIPANT_STATUS:
				model.eventParticipantStatus = NumberUtils.parseIntSafe(data);
				break;
			case EVENT_PARTICIPANT_ON_COURSE:
				// The player counts as on course only when the value parses to 1.
				model.eventParticipantOnCourse = NumberUtils.parseIntSafe(data) == 1;
				break;
			case HOME_PARTICIPANT_IDS:
			case AWAY_PARTICIPANT_IDS: {
				// Without an event list the ids are not even stored on the model. Otherwise each
				// id gets a list builder seeded from the heap's participant, tagged with the
				// event's sport and this event, its side and its position. For example, home
				// "p1|p2" gives p1 at 0 and p2 at 1.
				if (list == null) {
					break;
				}
				String[] items = data.split("\\|");

				ParticipantModel.Type type = ParticipantModel.Type.HOME;

				if (key == ParsedKeys.AWAY_PARTICIPANT_IDS) {
					type = ParticipantModel.Type.AWAY;
					model.awayParticipantIds = items;
				} else {
					model.homeParticipantIds = items;
				}

				int i = 0;
				for (String id : items) {
					Sport sport = Sports.getById(model.sportId);
					list.getParticipantsBuilder(id, eventHeap.getParticipant(id))
							.addSport(sport).addEvent(model.id, type, i);
					i++;
				}

				break;
			}

			case DATA_TYPE_ID:
				// The id is kept for the DATA_TYPE_VALUE key that follows. The early return skips
				// the rest of the method; nothing comes after the switch, so no work is lost.
				final int dataTypeId = NumberUtils.parseIntSafe(data);
				model.dataTypeId = dataTypeId;
				return;
			case DATA_TYPE_VALUE: {
				// The value's meaning comes from the preceding DATA_TYPE_ID. Types 1, 7 and 8 are
				// also routed to rank, race sort and status parsing. Types 2–5, 9 and 10 only
				// choose a highlight column. For example, with type 2, an update from "10" to "12"
				// highlights the points column.
				highlightType = Highlighter.Type.COLUMNS_NONE;

				switch (model.dataTypeId) {
				case 1: // rank
					parseRank(data, model, eventsToRebuildProvidersContainer);
					break;
				case 2: // points
					highlightType = Highlighter.Type.COLUMNS_POINTS;
					break;
				case 3: // jump1
					highlightType = Highlighter.Type.COLUMNS_JUMP1;
					break;
				case 4: // jump2
					highlightType = Highlighter.Type.COLUMNS_JUMP2;
					break;
				case 5: // time gap
					highlightType = Highlighter.Type.COLUMNS_TIME_GAP;
					break;
				case 7: // race sort(rank)
					parseRaceSortKey(data, model,
							eventsToRebuildProvidersContainer);
					break;
				case 8: // status
					model.eventParticipantStatus = NumberUtils
							.parseIntSafe(data);
					break;
				case 9: // shooting
				case 10: // shooting
					highlightType = Highlighter.Type.COLUMNS_SHOOTING;
					break;
				default:
					break;
				}

				if (isUpdate && highlightType != Highlighter.Type.COLUMNS_NONE) {
					if (!data.equals(model.data.getData(model.dataTypeId))) {
						model.highlighter.highlight(highlightType,
								30000L);
					}
				}

				// The value is always stored under its type id, and then the id is reset to -1. So
				// a value that arrives without a new DATA_TYPE_ID is stored under -1 instead of
				// reusing the previous type.
				model.data.setData(model.dataTypeId, data);
				model.dataTypeId = -1;
				break;
			}
			default:
				// Reached only for an enum key that has no case above; the pair is logged as a
				// warning and ignored.
				Kocka.log("Unparsed key: [" + identifier + "] and value: ["
						+ data + "]", Kocka.Type.WARNING);
				break;
			}
		} else {
			// Identifiers that ParsedKeys does not know are treated as bookmaker data.
			bookmakerParser.parse(identifier, data, model);
		}

	}

	/**
	 * 
	 * @param identifier
	 * @return returns if parsing in index is necessary
	 */
	@SuppressWarnings("unused")
	public static boolean parseIndex(String identifier) {
		// True for any identifier that ParsedKeys knows. Identifiers handled by the bookmaker
		// parser give false.
		return ParsedKeys.getByIdent(identifier) != null;

	}

	/**
	 * True only for keys declared with the name-data flag, such as the home and away names, the
	 * sort key and the round name. Unknown identifiers give false.
	 */
	public static boolean fillIndexWithNameData(String identifier) {
		ParsedKeys key = ParsedKeys.getByIdent(identifier);
		return key != null && key.fillWithNameData;
	}

	/**
	 * Copies the holder's name, bonus and id to the model. The betting type is resolved through
	 * the dependency resolver for the model's league. A null holder leaves all these fields as
	 * they were.
	 */
	private static void setMainBookmaker(EventModel model,
			BookmakerInfoParseModelHolder holder) {
		if (holder != null) {
			model.oddsBookmakerName = holder.name;
			model.oddsBookmakerBonus = holder.bonus;
			final DependencyResolver depForBU = Dependency.getForConfig(DependencyConfig
					.forLeague(model.league));
			model.oddsBettingType = depForBU.getBettingTypeResolver().getById(
					holder.bettingTypeId);
			model.oddsBookmakerId = holder.id;
		}
	}

	/**
	 * Runs after the last key of a row. The advancing marker goes on first so the final names
	 * carry it. Summary parsing is ended only for sports that update the summary from the event
	 * list. The row's race results are published last, so readers of raceResults see them only
	 * once the row is complete.
	 */
	public static void endRow(Object updateIndicator, EventModel model) {

		markAdvancingParticipant(model);

		if (model.sport != null
				&& model.sport.isEventSummaryUpdatedFromEventList()) {
			EventSummaryParser.endFeed(model);
		}

		if (model.parsedRaceResults != null) {
			model.raceResults = model.parsedRaceResults;
		}

	}

	public static void startRow(Object updateIndicator, EventModel model) {
		// Casting a null indicator is allowed and simply fails the comparison. The my-teams flag
		// is only ever set, never cleared, and the bookmaker parser is reset for every row.
		if (((EventListFeeds) updateIndicator) == EventListFeeds.MY_TEAMS) {
			model.fromMyTeamsFeed = true;
		}
		bookmakerParser.startParse();
	}

	/**
	 * The first rank stored on a model, when the previous value is null, is saved without a
	 * highlight or rebuild. A later change queues the event for a provider rebuild and highlights
	 * the rank, whatever the feed type. For example, null to "1" is silent, but "1" to "2" queues
	 * and highlights.
	 */
	private static void parseRank(String rankOrMedal, EventModel model,
			EventsToRebuildProvidersContainer eventsToRebuildProvidersContainer) {

		if (model.eventParticipantRank != null) {
			if (!model.eventParticipantRank.equals(rankOrMedal)) {

				model.eventParticipantRank = rankOrMedal;

				eventsToRebuildProvidersContainer.add(model.id);
				model.highlighter.highlight(Highlighter.Type.PLAYER_RANK,
						30000L);
			}

		}

		model.eventParticipantRank = rankOrMedal;
	}

	/**
	 * Maps the feed's short identifiers to the keys that parse switches on. The second constructor
	 * argument marks keys whose values fill the index with name data.
	 */
	public enum ParsedKeys implements SimpleParser.IdentAble<String> {
		STAGE_TYPE("AB"),

		MERGE_STAGE_TYPE("CR"),

		STAGE("AC"),

		START_TIME("AD"),

		END_TIME("AP"),

		STAGE_START_TIME("AO"),

		SORT("CX", true),

		HOME_NAME("AE", true),

		AWAY_NAME("AF", true),

		LIVE_MARK("AI"),

		HOME_IMAGE_NAME("OA"),

		AWAY_IMAGE_NAME("OB"),

		HOME_RED_CARDS("AJ"),

		AWAY_RED_CARDS("AK"),

		WINNER("AS"),

		ODDS_WINNER("AZ"), ODDS_WINNER_OUTCOMES("CS"),

		GAME_TIME("BX"),

		SERVICE("WC"),

		PLAYING_ON_SETS("WL"),

		HAS_LIVE_CENTRE("AW"),

		HOME_SCORE_CURRENT("AG"),

		AWAY_SCORE_CURRENT("AH"),

		HOME_SCORE_FULL("AT"),

		AWAY_SCORE_FULL("AU"),

		HOME_SCORE_PART_1("BA"),

		AWAY_SCORE_PART_1("BB"),

		HOME_SCORE_PART_2("BC"),

		AWAY_SCORE_PART_2("BD"),

		HOME_SCORE_PART_3("BE"),

		AWAY_SCORE_PART_3("BF"),

		HOME_SCORE_PART_4("BG"),

		AWAY_SCORE_PART_4("BH"),

		HOME_SCORE_PART_5("BI"),

		AWAY_SCORE_PART_5("BJ"),

		HOME_SCORE_PART_6("BK"),

		AWAY_SCORE_PART_6("BL"),

		HOME_SCORE_PART_7("BM"),

		AWAY_SCORE_PART_7("BN"),

		HOME_SCORE_PART_8("BO"),

		AWAY_SCORE_PART_8("BP"),

		HOME_SCORE_PART_9("BQ"),

		AWAY_SCORE_PART_9("BR"),

		HOME_SCORE_PART_X("BS"),

		AWAY_SCORE_PART_X("BT"),

		HOME_SCORE_PART_PESAPALLO_SECOND_HALF("BU"),

		AWAY_SCORE_PART_PESAPALLO_SECOND_HALF("BV"),

		HOME_SCORE_PART_PESAPALLO_PENALTIES("FA"),

		AWAY_SCORE_PART_PESAPALLO_PENALTIES("FB"),

		HOME_SCORE_PART_1_TIEBREAK("DA"),

		AWAY_SCORE_PART_1_TIEBREAK("DB"),

		HOME_SCORE_PART_2_TIEBREAK("DC"),

		AWAY_SCORE_PART_2_TIEBREAK("DD"),

		HOME_SCORE_PART_3_TIEBREAK("DE"),

		AWAY_SCORE_PART_3_TIEBREAK("DF"),

		HOME_SCORE_PART_4_TIEBREAK("DG"),

		AWAY_SCORE_PART_4_TIEBREAK("DH"),

		HOME_SCORE_PART_5_TIEBREAK("DI"),

		AWAY_SCORE_PART_5_TIEBREAK("DJ"),

		HOME_OVERS1("DK"),

		AWAY_OVERS1("DL"),

		HOME_OVERS2("DM"),

		AWAY_OVERS2("DN"),

		HOME_OUTS_WICKETS1("DO"),

		AWAY_OUTS_WICKETS1("DP"),

		HOME_OUTS_WICKETS2("DQ"),

		AWAY_OUTS_WICKETS2("DR"),

		HOME_SCORE_PART_GAME("WA"),

		AWAY_SCORE_PART_GAME("WB"),

		HOME_HITS("WF"),

		AWAY_HITS("WG"),

		HOME_ERRORS("WH"),

		AWAY_ERRORS("WI"),

		// cricket
		HOME_SCORE_PART_1_OVERS_OUTS_WICKETS("DO"),

		AWAY_SCORE_PART_1_OVERS_OUTS_WICKETS("DP"),

		HOME_SCORE_PART_2_OVERS_OUTS_WICKETS("DK"),

		AWAY_SCORE_PART_2_OVERS_OUTS_WICKETS("DL"),

		HOME_SCORE_PART_3_OVERS_OUTS_WICKETS("DM"),

		AWAY_SCORE_PART_3_OVERS_OUTS_WICKETS("DN"),

		HOME_SCORE_PART_4_OVERS_OUTS_WICKETS("DQ"),

		AWAY_SCORE_PART_4_OVERS_OUTS_WICKETS("DR"),

		NATIONAL_EVENT("GN"),

		GOLF_HOME_FINAL_SCORE("GR"),

		GOLF_AWAY_FINAL_SCORE("GS"),

		FINAL_SCORE("DX"),

		LIVE_IN_OFFER("AN"),

		DRAW_PARTICIPANT_WINNER_HOME("BY"),

		DRAW_PARTICIPANT_WINNER_AWAY("BZ"),

		CRICKET_SENTENCE("AQ"),

		CRICKET_LIVE_SENTENCE("LS"),

		BASEBALL_SHORTNAME_HOME("WM", true),

		BASEBALL_SHORTNAME_AWAY("WN", true),

		BASEBALL_PITCHERS_HOME("WO"),

		BASEBALL_PITCHERS_AWAY("WP"),

		EVENT_PARTICIPANT_RANK("WS"),

		EVENT_PARTICIPANT_HOLE_INFO("GH"),

		EVENT_PARTICIPANT_COUNTRY("CY"),

		EVENT_PARTICIPANT_RANK_TIED("WW"),

		EVENT_PARTICIPANT_PAR_DIFF("PF"),

		EVENT_PARTICIPANT_STATUS("WT"), // status

		HOME_PARTICIPANT_IDS("PX"),

		AWAY_PARTICIPANT_IDS("PY"),

		SHOW_IN_MY_TEAMS("ES"),

		SOURCE_TYPE("BW"),

		EVENT_PARTICIPANT_ON_COURSE("WZ"),

		EVENT_ROUND_NAME("ER", true),

		EVENT_PARTICIPANT_TEAM_NAME("NA", true),

		RACE_JERSEY("WY"),

		RACE_TEAM_NAME_SHORT("NB"),

		RACE_RESULTS_TIME("ND"),

		RACE_RESULTS_GAP("NG"),

		RACE_RESULTS_LAP_GAP("NH"),

		RACE_SORT("NI"),

		RACE_RESULTS_DISTANCE("NJ"),

		RACE_RESULTS_LAP_DISTANCE("NJL"),

		AGE("NN"),

		WEIGHT("NL"),

		FINISH_DISTANCE("NK"),

		DATA_TYPE_ID("RAA"),

		DATA_TYPE_VALUE("RAB");

		/**
		 * Lookup table from ident to key, built from values() on the first call to getByIdent.
		 */
		private static SimpleParser.ParsedKeyByIdent<String, ParsedKeys> keysByIdent;

		private final String ident;

		private final boolean fillWithNameData;

		ParsedKeys(String ident) {
			this(ident, false);
		}

		ParsedKeys(String ident, boolean fillWithNameData) {
			this.ident = ident;
			this.fillWithNameData = fillWithNameData;
		}

		@Override
		public String getIdent() {
			return ident;
		}

		public static ParsedKeys getByIdent(String ident) {
			// Built on first use instead of in a static initializer; every later lookup reuses the
			// same table.
			if (keysByIdent == null) {
				keysByIdent = new SimpleParser.ParsedKeyByIdent<String, ParsedKeys>(
						values());
			}
			return keysByIdent.getKey(ident);
		}

	}

	/**
	 * Compares the new sort with the published raceResults, not with the pending
	 * parsedRaceResults. It queues a rebuild when nothing is published yet or the sort differs,
	 * then writes the sort into the pending results. For example, published 3 and data "5" queue
	 * the event, and endRow later publishes 5.
	 */
	private static void parseRaceSortKey(String data, EventModel model,
			EventsToRebuildProvidersContainer eventsToRebuildProvidersContainer) {
		// We have to do event update
		int intData = NumberUtils.parseIntSafe(data);
		if (model.raceResults == null || model.raceResults.getSort() != intData) {
			eventsToRebuildProvidersContainer.add(model.id);
		}
		makeRaceResults(model).setSort(intData);
	}

	/**
	 * Holds the three collaborators that parse needs. build fills them and returns the same
	 * instance for chaining, and clean drops all three references.
	 */
	public static class ParserConfig {

		public EventListEntity list;
		public EventHeap eventHeap;
		public EventsToRebuildProvidersContainer eventsToRebuildProvidersContainer;

		public ParserConfig build(EventListEntity list, EventHeap eventHeap,
				EventsToRebuildProvidersContainer eventsToRebuildProvidersContainer) {
			this.list = list;
			this.eventHeap = eventHeap;
			this.eventsToRebuildProvidersContainer = eventsToRebuildProvidersContainer;
			return this;
		}

		public void clean() {
			this.list = null;
			this.eventHeap = null;
			this.eventsToRebuildProvidersContainer = null;
		}

	}

	public static class EventsToRebuildProvidersContainer {

		/**
		 * The HashSet keeps each event id once, however often parse queues it during a feed.
		 */
		private final Set<String> eventIds;

		public EventsToRebuildProvidersContainer() {
			this.eventIds = new HashSet<String>();
		}

		/**
		 * Adds event for restoring
		 * 
		 * @param eventId
		 *            id of event
		 */
		public void add(String eventId) {
			eventIds.add(eventId);
		}

		/**
		 * Clears content of the container
		 */
		public void clear() {
			eventIds.clear();
		}

		/**
		 * restores rebuilding of providers for all events added to the
		 * container
		 */
		public void rebuildProviders() {
			// An empty set skips the list call entirely. After the call the ids are cleared, so
			// the next feed starts with an empty container.
			if (!eventIds.isEmpty()) {
				EventListEntity.restoreListProvidersWithEvents(eventIds);
				eventIds.clear();
			}
		}
	}

}
