/*
 * Creates a Player from the individual attributes. PlayerBuilder calls it with whatever values it
 * has collected, nulls and zeros included.
 */
package eu.ralravik.javalib.data.event.lineup.builder;

import eu.ralravik.javalib.data.event.lineup.Incident;
import eu.ralravik.javalib.data.event.lineup.Player;
import eu.ralravik.javalib.data.event.lineup.PlayerType;
import eu.ralravik.javalib.data.event.lineup.Team;

import java.util.List;

public interface PlayerFactory {
	Player make(Team team, PlayerType type, String name, String shortName, int number, int countryId, List<Incident> incidents);

}
