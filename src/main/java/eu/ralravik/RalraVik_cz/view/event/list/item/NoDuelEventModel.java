package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.javalib.data.event.sort.MyGamesEventEntity;

/**
 * Common model of the non-duel rows: rank, flag, my-games icon and odds.
 */
public interface NoDuelEventModel {
    EventModel getEventModel();

    int[] getEventParticipantCountryId();

    MyGamesEventEntity getMyGamesEventEntity();

    ParticipantRankModel getParticipantRankModel();
}
