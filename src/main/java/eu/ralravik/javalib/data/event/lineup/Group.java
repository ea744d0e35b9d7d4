/*
 * Named set of lineup players, kept as a separate list for each team.
 */
package eu.ralravik.javalib.data.event.lineup;

import java.util.List;

public interface Group {
	String getName();
	List<Player> getPlayers(Team team);
}
