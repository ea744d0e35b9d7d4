/*
 * Adapts an EventModel to the row contract used by the head-to-head view filler. Names, ids and
 * start time come straight from the model, while results, winner flags and the win/lose icon code
 * are derived from the model's stage, scores and winner. The constructor sets neither the main
 * participant type nor the last-in-group flag, and until the type is set, winLoseIconType returns
 * null.
 */
package eu.ralravik.RalraVik_cz.data.event;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventResultType;
import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.view.EventH2HViewFiller;

public class EventModelH2HDataRow implements EventH2HViewFiller.RowDataModel {

    /**
     * Model of event
     */
    private final EventModel model;

    /**
     * Main participant type
     */
    private ParticipantModel.Type mainParticipantType;

    /**
     * Is last in group
     */
    private boolean lastInGroup;

    /**
     * Constructor
     */
    public EventModelH2HDataRow(EventModel model) {
        this.model = model;
    }

    /**
     * Has event played extra time or penalty
     */
    private boolean hasExtraStage() {
        EventStage stage = EventStage.getById(model.stage);
        return stage == EventStage.afterET || stage == EventStage.afterPen;
    }

    /**
     * Is participant winner
     */
    private boolean participantWinner(ParticipantModel.Type type) {
        // Winner highlighting is dropped for both sides once the event went to extra time or
        // penalties, even when model.winner names one.
        return !hasExtraStage() && type.equals(model.winner);
    }


    @Override
    public String awayParticipantName() {
        return model.awayName;
    }

    @Override
    public boolean awayParticipantWinner() {
        return participantWinner(ParticipantModel.Type.AWAY);
    }

    @Override
    public String currentResult() {
        EventStage stage = EventStage.getById(model.stage);
        // Canceled, postponed and walkover events show "-" instead of a score; every other stage
        // is formatted by the sport's layout helper.
        if (stage == EventStage.canceled || stage == EventStage.postponed || stage == EventStage.walkover) {
            return "-";
        }
        return model.sport.getLayoutHelper().formatParticipantPageScore(model);
    }

    @Override
    public String fullTimeResult() {
        String result;
        // Only events decided after extra time or penalties get a full-time score, for example
        // "(1:1)" from full-time results 1 and 1. Other events get null, and the result is "-"
        // when either side's full-time result is missing.
        if (!hasExtraStage()) {
            result = null;
        } else {
            String home = model.getHomeResult(EventResultType.FULL_TIME);
            String away = model.getAwayResult(EventResultType.FULL_TIME);
            if (home == null || away == null) {
                result = "-";
            } else {
                result = "(" + home + ":" + away + ")";
            }
        }
        return result;
    }

    @Override
    public String getEventId() {
        return model.id;
    }

    @Override
    public int getSportId() {
        return model.sportId;
    }

    @Override
    public String homeParticipantName() {
        return model.homeName;
    }

    @Override
    public boolean homeParticipantWinner() {
        return participantWinner(ParticipantModel.Type.HOME);
    }

    @Override
    public boolean isLastInGroup() {
        return lastInGroup;
    }

    public void setLastInGroup(boolean lastInGroup) {
        this.lastInGroup = lastInGroup;
    }

    /**
     * Sets main participant type
     */
    public void setMainParticipantType(ParticipantModel.Type mainParticipantType) {
        this.mainParticipantType = mainParticipantType;
    }

    @Override
    public long startTime() {
        return model.startTime;
    }

    @Override
    public String winLoseIconType() {
        if (mainParticipantType == null) {
            return null;
        }
        String type = "";
        if (model.isFinished()) {
            boolean hasExtraStage = hasExtraStage();
            // The codes match the DataModel.H2HMatchStates idents. The result is "d" when neither
            // winner nor odds winner is set; otherwise it is "w" or "l" by whether the winner is
            // the main participant, with "o" appended after an extra stage. A null winner with an
            // odds winner set therefore gives "l" or "lo", and unfinished events give "".
            type = (model.winner == null && model.oddsWinnerType == null) ? "d" : ((model.winner == mainParticipantType) ? ((hasExtraStage)?"wo":"w") : ((hasExtraStage)?"lo":"l"));
        }
        return type;
    }
}
