/*
 * Exposes the first participant of an EventModel through ParticipantViewModel. setEventModel must
 * be called before any getter, since every getter reads the stored event.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.view.event.detail.header.ParticipantLogoModel;
import eu.ralravik.RalraVik_cz.view.event.detail.header.ParticipantLogoModelImpl;

/**
 * Adapter for EventModel
 */
public class ParticipantViewModelImpl implements ParticipantViewModel {
    private EventModel eventModel;

    /**
     * Created once and rebound together with the event, so participantLogoModel returns the same
     * instance every time.
     */
    private final ParticipantLogoModelImpl participantLogoModel = new ParticipantLogoModelImpl();

    @Override
    public String participantName() {
        // Only the first slash-separated name is used, so "A/B" gives "A".
        final String[] namesArray = eventModel.homeName.split("/");
        return namesArray[0];
    }

    @Override
    public String participantCountryName() {

        // A null or empty country array gives null, which ParticipantHolderFiller turns into an
        // empty country name.
        if ((eventModel.eventParticipantCountry != null) && (eventModel.eventParticipantCountry.length > 0)) {
            return eventModel.eventParticipantCountry[0];
        } else {
            return null;
        }
    }

    @Override
    public String participantTeamName() {
        return eventModel.eventParticipantTeamName;
    }

    @Override
    public int participantCountryId() {
        // Reads index 0 directly, so the id array must hold at least one entry.
        return eventModel.eventParticipantCountryId[0];
    }

    @Override
    public boolean isNationalEvent() {
        return eventModel.isNationalEvent;
    }

    @Override
    public ParticipantLogoModel participantLogoModel() {
        return participantLogoModel;
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
        // The logo model follows the event so the logo filler sees the same event as the text
        // getters.
        participantLogoModel.setModel(eventModel);
    }

    @Override
    public int sportId() {
        return eventModel.sportId;
    }
}
