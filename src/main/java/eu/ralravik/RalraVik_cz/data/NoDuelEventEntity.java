/*
 * Event with a single participant: the away side is blanked to empty strings, and the participant
 * id is the event's own id.
 */
package eu.ralravik.RalraVik_cz.data;

public class NoDuelEventEntity extends EventEntity {

    public NoDuelEventEntity(String id, LeagueEntity league, EventLiveChecker liveChecker) {
        super(id, league, null, liveChecker);
        setDefaultAwayParticipantValues();
    }

    private void setDefaultAwayParticipantValues() {
        model.awayName = "";
        model.awayNameRaw = "";
    }

    public String getEventParticipantId() {
        return getId();
    }

    public String getNoDuelId() {
        return model.getNoDuelId();
    }
}
