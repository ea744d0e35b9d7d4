/*
 * One row of a formation, given as its list of players.
 */
package eu.ralravik.javalib.data.event.lineup;

import java.util.List;

public interface FormationLine {
	List<Player> getPlayers();
}
