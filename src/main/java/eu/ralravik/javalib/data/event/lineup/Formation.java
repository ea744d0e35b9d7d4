/*
 * A named formation that keeps separate line lists for the home and away teams.
 */
package eu.ralravik.javalib.data.event.lineup;

import java.util.List;

public interface Formation {
	String getName();
	List<FormationLine> getLines(Team team);
}
