/*
 * Read side of a golf row, exposing highlighting, participant status and par diff, the player
 * name, and the nested no-duel and results models.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.Highlighter;

/**
 * Model of a golf player row.
 */
public interface NoDuelGolfEventModel {
    boolean isHighlighted(Highlighter.Type type);

    int getEventParticipantStatus();

    int getEventParticipantParDiff();

    String getPlayerName();

    NoDuelEventModel getNoDuelEventModel();

    GolfResultsModel getGolfResultsModel();
}
