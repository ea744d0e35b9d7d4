/*
 * Turns row-based summary feed data into a list of stages and incidents on the event's summary
 * model. Within each row, parse fills whichever in-progress stage or incident the keys address,
 * creating it on first use. endRow then moves at most one item into the pending list and clears
 * all in-progress state. startFeed must run before any row so the list exists, and endFeed
 * publishes it; final score and best-of-frames go straight onto the event model.
 */
package eu.ralravik.RalraVik_cz.parser.event.detail.summary;

import eu.ralravik.RalraVik_cz.data.EventIncidentType;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.event.summary.EventSummaryModel;
import eu.ralravik.RalraVik_cz.data.event.summary.Incident;
import eu.ralravik.RalraVik_cz.data.event.summary.Stage;
import eu.ralravik.javalib.parser.Parser;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;

/**
 * Parser for vertical summary data to event model
 */
public final class VerticalParser implements Parser<EventModel> {

	/**
	 * Once a sub-incident is open for the row, every incident key goes to it instead of the main
	 * incident. Otherwise the main incident is returned, created on first use.
	 */
	private static Incident getIncidentOrNew(EventSummaryModel e) {
		return e.parsedSubIncident != null ? e.parsedSubIncident : (e.parsedIncident != null ? e.parsedIncident :
				(e.parsedIncident = new Incident())
		);
	}

	/**
	 * Creates the row's stage on first use, so any stage key makes the row a stage row.
	 */
	private static Stage getStageOrNew(EventSummaryModel e) {
		return e.parsedStage != null ? e.parsedStage : (e.parsedStage = new Stage());
	}

	@Override
	public EventModel getParsedModel() {
		return null;
	}

	/**
	 * Parses vertical summary data to event model
	 * @param e event model
	 * @param param parsed parameter
	 * @param value parameter value
	 */
	@Override
	public void parse(EventModel e, String param, String value) {
		final EventSummaryModel summaryModel = e.getSummaryModel();
		final ParsedKeys parsedParam = ParsedKeys.getByIdent(param);

		if(parsedParam != null) switch (parsedParam) {
			case STAGE_NAME:
				getStageOrNew(summaryModel).name = value;
				break;
			case FINAL_SCORE:
				e.finalScore = value;
				break;
			case RESULT_HOME:
				getStageOrNew(summaryModel).resultHome = value;
				break;
			case RESULT_AWAY:
				getStageOrNew(summaryModel).resultAway = value;
				break;
			case SIDE:
				getIncidentOrNew(summaryModel).side = NumberUtils.parseIntSafe(value);
				break;
			case PARTICIPANT_NAME:
				// A null name is stored as an empty string.
				getIncidentOrNew(summaryModel).participantName = value != null ? value : "";
				break;
			case TIME:
				getIncidentOrNew(summaryModel).time = value;
				break;
			case TIME_SEC:
				getIncidentOrNew(summaryModel).timeSec = value;
				break;
			case ADDED_TIME:
				getIncidentOrNew(summaryModel).addedTime = value;
				break;
			case INCIDENT_TYPE:
				// A second type key in the same row opens a new sub-incident, attached to the main
				// one, when the main incident already has a nonzero type. For example, IE=1, IF=A,
				// IE=2, IF=B gives a type 1 incident named A with one type 2 sub-incident named B.
				// A third IE opens yet another sub-incident.
				if(summaryModel.parsedIncident != null && summaryModel.parsedIncident.type != 0) {
					summaryModel.parsedSubIncident = new Incident();
					summaryModel.parsedIncident.addSubIncident(summaryModel.parsedSubIncident);
				}
				getIncidentOrNew(summaryModel).type = NumberUtils.parseIntSafe(value);
				break;
			case INCIDENT_SUBTYPE:
				getIncidentOrNew(summaryModel).subType = NumberUtils.parseIntSafe(value);
				break;
			case INCIDENT_NAME:
				getIncidentOrNew(summaryModel).name = value;
				break;
			case INCIDENT_SUBNAME:
				getIncidentOrNew(summaryModel).subName = value;
				break;
			case BEST_OF_FRAMES:
				e.bestOfFrames = value;
				break;
			default:
				break;
		}
	}

	@Override
	public void startFeed(EventModel eventModel) {
		// A new list per feed; endRow appends to it.
		eventModel.getSummaryModel().parsedDataList = new ArrayList<>();
	}

	@Override
	public void endFeed(EventModel eventModel) {
		// Hands over the list reference itself.
		eventModel.getSummaryModel().dataList = eventModel.getSummaryModel().parsedDataList;
	}

	@Override
	public void startRow(EventModel eventModel) {

	}

	@Override
	public void endRow(EventModel eventModel) {
		// A stage wins over an incident, so if a row set both, only the stage is kept. An incident
		// is kept only when its type passes validateSummaryIncident; sub-incidents travel inside
		// their parent.
		if(eventModel.getSummaryModel().parsedStage != null) {
			// add new stage to list of stages and append currently parsed sport id
			eventModel.getSummaryModel().parsedStage.sportId = eventModel.sportId;
			eventModel.getSummaryModel().parsedDataList.add(eventModel.getSummaryModel().parsedStage);

		} else if(eventModel.getSummaryModel().parsedIncident != null && EventIncidentType.validateSummaryIncident(eventModel.getSummaryModel().parsedIncident.type)) {
			// add new incident to list of incidents and append currently parsed sport id
			eventModel.getSummaryModel().parsedIncident.sportId = eventModel.sportId;
			eventModel.getSummaryModel().parsedDataList.add(eventModel.getSummaryModel().parsedIncident);
		}
		// Cleared for every row, dropped ones included, so no half-built item leaks into the next
		// row.
		eventModel.getSummaryModel().parsedStage = null;
		eventModel.getSummaryModel().parsedIncident = null;
		eventModel.getSummaryModel().parsedSubIncident = null;
	}

}
