/*
 * A mutable RaceEventViewModel that forwards most getters to a held EventModel, while the caller
 * sets isFirst and the nested NoDuelEventModel separately. setModel must come before any
 * model-backed getter. recycle clears all three fields so the instance can be filled again for
 * another event.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.data.event.RaceResults;
import eu.ralravik.RalraVik_cz.view.event.icon.Jersey;

import java.util.Set;

public class RaceEventViewModelImpl implements RaceEventViewModel {
    
    private NoDuelEventModel noDuelEventModel;
    /**
     * Not derived from the model; RacingEventFiller combines it with a rank of "1" to decide
     * whether the row shows leader data.
     */
    private boolean isFirst;
    private EventModel model;

    @Override
    public String raceTeamNameShort() {
        return model.raceTeamNameShort;
    }

    @Override
    public String racerName() {
        // The racer's name comes from the model's home name field.
        return model.homeName;
    }

    @Override
    public String eventParticipantRank() {
        return model.eventParticipantRank;
    }

    @Override
    public EventStageType stageType() {
        return EventStageType.getById(model.stageType);
    }

    @Override
    public RaceResults raceResults() {
        return model.raceResults;
    }

    @Override
    public int eventParticipantStatus() {
        return model.eventParticipantStatus;
    }

    @Override
    public Set<Jersey> jerseys() {
        return model.jerseys;
    }

    @Override
    public boolean isFirst() {
        return isFirst;
    }

    @Override
    public boolean eventParticipantOnCourse() {
        return model.eventParticipantOnCourse;
    }

    @Override
    public NoDuelEventModel getNoDuelEventModel() {
        return noDuelEventModel;
    }

    public void setNoDuelEventModel(NoDuelEventModel noDuelEventModel) {
        this.noDuelEventModel = noDuelEventModel;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setModel(EventModel model) {
        this.model = model;
    }


    public void recycle() {
        model = null;
        noDuelEventModel = null;
        isFirst = false;
    }
}
