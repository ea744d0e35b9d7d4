/*
 * Feeds horizontal summary key/value pairs into an EventModel. Six match-time keys fill slots of a
 * pending array, the best-of-frames key is stored directly, and every other key is handed to the
 * shared EventModelParser. startFeed allocates the pending array and parse fills it. endFeed then
 * publishes the array as the vertical model's match times, makes that vertical model the summary's
 * only list item and builds a baseball pitchers text row. The two public static helpers that build
 * that row read only EventModel fields, so they can be called outside a feed.
 */
package eu.ralravik.RalraVik_cz.parser.event.detail.summary;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.data.event.summary.Vertical;
import eu.ralravik.RalraVik_cz.parser.EventModelParser;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.parser.Parser;

import java.util.ArrayList;

/**
 * Parser for horizontal summary data to event model
 */
public final class HorizontalParser implements Parser<EventModel> {

	/**
	 * Builds one pitcher entry from a JSON array: element 0 is read as a string, and elements 1
	 * and 2 are appended in their JSON text form and joined by a dash. For example, ["P",10,5]
	 * with short name XYZ, when sender equals winner, gives P [XYZ] (<win text>, 10-5). Returns
	 * null when either input is null, or when parsing or indexing throws, as with malformed JSON
	 * or an array shorter than three.
	 */
	public static String getBaseballPitcherText(String pitcherData, String shortName, ParticipantModel.Type winner, ParticipantModel.Type sender) {
		String baseballPitcherText = null;
		if(pitcherData != null && shortName != null) {
			try {
				JsonArray myArray = new JsonParser().parse(pitcherData).getAsJsonArray();
				StringBuilder baseballPitcherTextBuilder = new StringBuilder();
				baseballPitcherTextBuilder.append(myArray.get(0).getAsString())
						.append(" [")
						.append(shortName)
						.append("] (");
				// With no winner the win/loss marker and its comma are left out, giving P [XYZ]
				// (10-5).
				if(winner != null) {
					baseballPitcherTextBuilder.append(sender == winner?Translate.get("TRANS_WIN_SHORT"):Translate.get("TRANS_LOST_SHORT"))
							.append(", ");
				}
				baseballPitcherTextBuilder.append(myArray.get(1)).append("-").append(myArray.get(2)).append(")");
				baseballPitcherText = baseballPitcherTextBuilder.toString();
			} catch (Exception ignored) {}
		}
		return baseballPitcherText;
	}

	public static String getInfoRow(EventModel eventModel) {
		String infoRow = null;
		// Both raw pitcher fields must be present. Otherwise, or when either helper returns null,
		// the row stays null.
		if(eventModel.baseballPitchersHome != null && eventModel.baseballPitchersAway != null) {
			String homePithcher = getBaseballPitcherText(
					eventModel.baseballPitchersHome
					, eventModel.baseballShortNameHome
					, eventModel.winner, ParticipantModel.Type.HOME
			);
			String awayPithcher = getBaseballPitcherText(
					eventModel.baseballPitchersAway
					, eventModel.baseballShortNameAway
					, eventModel.winner, ParticipantModel.Type.AWAY
			);
			if(homePithcher != null && awayPithcher != null) {
				StringBuilder baseballPitchersInfoRowTextBuilder = new StringBuilder();
				// The result reads <pitchers label> » home entry, away entry.
				baseballPitchersInfoRowTextBuilder.append(Translate.get("TRANS_BASEBALL_PITCHERS"))
						.append(" " + "\u00BB" + " ")
						.append(homePithcher)
						.append(", ")
						.append(awayPithcher);
				infoRow = baseballPitchersInfoRowTextBuilder.toString();
			}
		}
		return infoRow;
	}

	@Override
	public EventModel getParsedModel() {
		return null;
	}

	/**
	 * Index 0 holds the overall time and 1 to 5 the parts. It writes into the array startFeed
	 * allocated, so startFeed must run first in each feed.
	 */
	private static void setMatchTime(int index, String value, EventModel eventModel) {
		eventModel.getSummaryModel().verticalModel.parsedMatchTimes[index] = value;
	}

	/**
	 * Parses data to event model
	 * @param e event model
	 * @param param parsed parameter
	 * @param value parameter value
	 */
	@Override
	public void parse(EventModel e, String param, String value) {
		// An unknown or null param gives null here, which skips the switch and goes straight to
		// delegation.
		final ParsedKeys parsedParam = ParsedKeys.getByIdent(param);

		if(parsedParam != null) switch (parsedParam) {
			case MATCH_TIME_OVERALL:
				setMatchTime(0, value, e);
				return;
			case MATCH_TIME_PART_1:
				setMatchTime(1, value, e);
				return;
			case MATCH_TIME_PART_2:
				setMatchTime(2, value, e);
				return;
			case MATCH_TIME_PART_3:
				setMatchTime(3, value, e);
				return;
			case MATCH_TIME_PART_4:
				setMatchTime(4, value, e);
				return;
			case MATCH_TIME_PART_5:
				setMatchTime(5, value, e);
				return;
			case BEST_OF_FRAMES:
				e.bestOfFrames = value;
				return;
			default:
				// pass to eventModel parser
		}

		// Each delegated pair gets a fresh rebuild container. The shared config is built around it
		// and cleaned straight after the call, so no config state carries into the next pair. Only
		// then are the collected providers rebuilt.
		EventModelParser.EventsToRebuildProvidersContainer eventsToRebuildProvidersContainer = new EventModelParser.EventsToRebuildProvidersContainer();
		EventModelParser.parse(param, value, null, e, EventSummaryParser.eventModelParserConfig.build(
				null, null, eventsToRebuildProvidersContainer, null
		));
		EventSummaryParser.eventModelParserConfig.clean();
		eventsToRebuildProvidersContainer.rebuildProviders();
	}

	@Override
	public void startFeed(EventModel eventModel) {
		// A fresh six-slot array per feed keeps match times from an earlier feed out; slots whose
		// key never arrives stay null.
		eventModel.getSummaryModel().verticalModel.parsedMatchTimes = new String[6];
	}

	@Override
	public void endFeed(EventModel eventModel) {
		// Publishes the same array reference, not a copy.
		eventModel.getSummaryModel().verticalModel.matchTimes = eventModel.getSummaryModel().verticalModel.parsedMatchTimes;
		// Replaces the summary list with a one-item list holding the vertical model, dropping
		// whatever list was there.
		ArrayList<TabFragment.TabListableInterface> list = new ArrayList<TabFragment.TabListableInterface>();
		list.add(eventModel.getSummaryModel().verticalModel);
		eventModel.getSummaryModel().dataList = list;
		eventModel.getSummaryModel().textInfoRow = getInfoRow(eventModel);
	}

	@Override
	public void startRow(EventModel eventModel) {}

	@Override
	public void endRow(EventModel eventModel) {}

}
