/*
 * A mutable, reusable model for a no-duel row. The event model and the rank model are set before
 * use and cleared by recycle.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.javalib.data.event.sort.MyGamesEventEntity;

public class NoDuelEventModelImpl implements NoDuelEventModel {

    private EventModel eventModel;
    private ParticipantRankModel participantRankModel;

    @Override
    public EventModel getEventModel() {
        return eventModel;
    }

    /**
     * Reads straight from the event model, so this method and getMyGamesEventEntity need
     * setEventModel to have been called with a non-null value since the last recycle.
     */
    @Override
    public int[] getEventParticipantCountryId() {
        return eventModel.eventParticipantCountryId;
    }

    @Override
    public MyGamesEventEntity getMyGamesEventEntity() {
        return eventModel.entity;
    }

    @Override
    public ParticipantRankModel getParticipantRankModel() {
        return participantRankModel;
    }

    public void recycle() {
        eventModel = null;
        participantRankModel = null;
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    public void setParticipantRankModel(ParticipantRankModel participantRankModel) {
        this.participantRankModel = participantRankModel;
    }
}
