/*
 * Adapts an event model to the horse event view model interface. Most accessors read fields
 * straight off the wrapped model; racerName comes from homeName, and the stage type is looked up
 * by its id. setModel and setNoDuelEventModel load the instance, and recycle clears both
 * references so it can be refilled.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.view.event.list.item.NoDuelEventModel;

public class HorseEventViewModelImpl implements HorseEventViewModel {
    /**
     * Accessors dereference this directly, so setModel must be called before any of them.
     */
    private EventModel model;
    private NoDuelEventModel noDuelEventModel;

    @Override
    public String age() {
        return model.age;
    }

    @Override
    public String eventParticipantRank() {
        return model.eventParticipantRank;
    }

    @Override
    public int eventParticipantStatus() {
        return model.eventParticipantStatus;
    }

    @Override
    public String eventParticipantTeamName() {
        return model.eventParticipantTeamName;
    }

    @Override
    public String finishDistance() {
        return model.finishDistance;
    }

    @Override
    public EventModel getModel() {
        return model;
    }

    @Override
    public NoDuelEventModel getNoDuelEventModel() {
        return noDuelEventModel;
    }

    @Override
    public String racerName() {
        return model.homeName;
    }

    /**
     * Drops both references so a pooled instance does not hold on to the previous event; setModel
     * must be called again before reuse.
     */
    public void recycle() {
        model = null;
        noDuelEventModel = null;
    }

    public void setModel(EventModel model) {
        this.model = model;
    }

    public void setNoDuelEventModel(NoDuelEventModel noDuelEventModel) {
        this.noDuelEventModel = noDuelEventModel;
    }

    @Override
    public EventStageType stageType() {
        return EventStageType.getById(model.stageType);
    }

    @Override
    public String weight() {
        return model.weight;
    }
}
