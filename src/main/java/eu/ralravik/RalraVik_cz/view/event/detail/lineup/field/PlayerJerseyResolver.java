package eu.ralravik.RalraVik_cz.view.event.detail.lineup.field;

import eu.ralravik.javalib.data.event.lineup.PlayerType;
import eu.ralravik.javalib.data.event.lineup.Team;

/**
 * Picks the jersey drawable of a player.
 */
public interface PlayerJerseyResolver {
    int getJerseyFor(Team team, PlayerType type);
}
