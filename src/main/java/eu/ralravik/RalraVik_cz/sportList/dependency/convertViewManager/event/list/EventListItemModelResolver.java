/*
 * Builds a race stage row model from a league entity, pairing the entity with one text chosen by
 * the stage type fixed at construction.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list;

import eu.ralravik.RalraVik_cz.data.LeagueEntity;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageModel;
import eu.ralravik.RalraVik_cz.view.event.list.item.RaceStageModelImpl;
import eu.ralravik.javalib.utils.TimeUtils;

public class EventListItemModelResolver {
    private final RaceStageType raceStageType;

    public EventListItemModelResolver(RaceStageType raceStageType) {
        this.raceStageType = raceStageType;
    }

    public RaceStageModel getRaceStageModel(LeagueEntity entity) {
        String text;
        switch(raceStageType) {
            case WITH_LEAGUE_NAME:
                text = entity.getStageName();
                break;
            case WITH_START_TIME:
                // The stage time is formatted with the pattern HH:mm, so the text holds only hours
                // and minutes.
                text = TimeUtils.getFormattedDate(entity.getStageTime(), "HH:mm");
                break;
            default:
                // Reached only by a RaceStageType constant not handled above; a null type fails
                // earlier, at the switch, with a NullPointerException.
                throw new IllegalStateException("Unknown RaceStageType." + raceStageType);
        }
        return new RaceStageModelImpl(entity, text);
    }


}
