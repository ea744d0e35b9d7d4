/*
 * Accessors one horse racing row is drawn from: the participant's text fields and status code, the
 * event stage type, and the event and no-duel models behind the row.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.view.event.list.item.NoDuelEventModel;

/**
 * View model of a horse racing row.
 */
public interface HorseEventViewModel {
    String age();

    String eventParticipantRank();

    int eventParticipantStatus();

    String eventParticipantTeamName();

    String finishDistance();

    EventModel getModel();

    NoDuelEventModel getNoDuelEventModel();

    String racerName();

    EventStageType stageType();

    String weight();
}
