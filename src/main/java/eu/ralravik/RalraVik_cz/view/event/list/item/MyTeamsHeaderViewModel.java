package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.ParticipantModel;

/**
 * Header row of a team in the my-teams list.
 */
public interface MyTeamsHeaderViewModel {
    ParticipantModel getParticipant();

    int getSportId();

    boolean hasEvents();
}
