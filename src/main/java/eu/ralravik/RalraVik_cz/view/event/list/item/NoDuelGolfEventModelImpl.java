/*
 * Row values are read live from the current EventModel rather than copied, while the nested
 * no-duel and results models are held as set; recycle drops all three references, so a pooled
 * instance keeps nothing from its last row.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.Highlighter;
import eu.ralravik.RalraVik_cz.data.EventModel;

/**
 * Reusable golf row model reading through the current event; getters fail after recycle until a
 * new event is set.
 */
public class NoDuelGolfEventModelImpl implements NoDuelGolfEventModel {

    private EventModel eventModel;
    private NoDuelEventModel noDuelEventModel;
    private GolfResultsModel golfResultsModel;

    @Override
    public boolean isHighlighted(Highlighter.Type type) {
        // Delegates to the event's highlighter, so the answer follows that highlighter's current
        // state.
        return eventModel.highlighter.isHighlighted(type);
    }

    @Override
    public int getEventParticipantStatus() {
        return eventModel.eventParticipantStatus;
    }

    @Override
    public int getEventParticipantParDiff() {
        return eventModel.eventParticipantParDiff;
    }

    @Override
    public String getPlayerName() {
        // Reads the event's homeName field as the player name.
        return eventModel.homeName;
    }

    @Override
    public NoDuelEventModel getNoDuelEventModel() {
        return noDuelEventModel;
    }

    @Override
    public GolfResultsModel getGolfResultsModel() {
        return golfResultsModel;
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    public void setNoDuelEventModel(NoDuelEventModel noDuelEventModel) {
        this.noDuelEventModel = noDuelEventModel;
    }

    public void setGolfResultsModel(GolfResultsModel golfResultsModel) {
        this.golfResultsModel = golfResultsModel;
    }

    public void recycle() {
        // The nested models' getters return null after this rather than failing.
        eventModel = null;
        noDuelEventModel = null;
        golfResultsModel = null;
    }
}
