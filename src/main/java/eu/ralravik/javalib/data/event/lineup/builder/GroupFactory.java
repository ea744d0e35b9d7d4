/*
 * Creates a Group from a name and a list of players per team. GroupBuilder delegates its build
 * step here.
 */
package eu.ralravik.javalib.data.event.lineup.builder;

import eu.ralravik.javalib.data.event.lineup.Group;
import eu.ralravik.javalib.data.event.lineup.Player;

import java.util.List;

public interface GroupFactory {
	Group make(String name, List<Player> homePlayers, List<Player> awayPlayers);
}
