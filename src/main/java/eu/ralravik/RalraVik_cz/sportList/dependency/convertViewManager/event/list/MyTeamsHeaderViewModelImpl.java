/*
 * A header view model that is filled through its setters and reused across rows instead of being
 * built anew.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list;

import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.view.event.list.item.MyTeamsHeaderViewModel;

/**
 * Reused view model of a "my teams" header row.
 */
class MyTeamsHeaderViewModelImpl implements MyTeamsHeaderViewModel {
    private ParticipantModel participant;
    private int sportId;
    private boolean hasEvents;

    @Override
    public ParticipantModel getParticipant() {
        return participant;
    }

    @Override
    public int getSportId() {
        return sportId;
    }

    @Override
    public boolean hasEvents() {
        return hasEvents;
    }

    public void setParticipant(ParticipantModel participant) {
        this.participant = participant;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setHasEvents(boolean hasEvents) {
        this.hasEvents = hasEvents;
    }

    /**
     * Only the participant is cleared; sportId and hasEvents keep their last values, so a reused
     * instance needs all three setters called before it is shown again.
     */
    public void recycle() {
        participant = null;
    }
}
