/*
 * Makes a FormationLine from the players that FormationLineBuilder gathered.
 */
package eu.ralravik.javalib.data.event.lineup.builder;

import eu.ralravik.javalib.data.event.lineup.FormationLine;
import eu.ralravik.javalib.data.event.lineup.Player;

import java.util.List;

public interface FormationLineFactory {
	FormationLine make(List<Player> players);
}
