/*
 * Adapts an EventModel to ParticipantRankModel by reading its fields on every call, so results
 * follow whichever model is currently set. setEventModel must be called before any getter, because
 * none of them checks for a null model.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventResultType;
import eu.ralravik.RalraVik_cz.data.EventStageType;

public class ParticipantRankModelImpl implements ParticipantRankModel {

    private EventModel eventModel;

    @Override
    public boolean hasEmptyCurrentResult() {
        // Only the home side's CURRENT result is checked, and a null there counts as empty.
        return eventModel.getHomeResult(EventResultType.CURRENT) == null;
    }

    @Override
    public EventStageType eventStageType() {
        return EventStageType.getById(eventModel.stageType);
    }

    @Override
    public int eventParticipantStatus() {
        return eventModel.eventParticipantStatus;
    }

    @Override
    public String eventParticipantRank() {
        return eventModel.eventParticipantRank;
    }

    @Override
    public boolean eventParticipantRankTied() {
        return eventModel.eventParticipantRankTied;
    }

    @Override
    public boolean isParticipantStatusStartTime() {
        return eventModel.eventParticipantHoleInfoType == 1;
    }

    /**
     * Replaces the model all getters read from, which lets one instance serve different events.
     */
    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }
}
