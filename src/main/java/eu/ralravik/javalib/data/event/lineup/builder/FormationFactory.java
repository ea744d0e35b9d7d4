/*
 * Makes a Formation from a name and the home and away line lists a FormationBuilder gathered.
 */
package eu.ralravik.javalib.data.event.lineup.builder;

import eu.ralravik.javalib.data.event.lineup.Formation;
import eu.ralravik.javalib.data.event.lineup.FormationLine;

import java.util.List;

public interface FormationFactory {
	Formation make(String name, List<FormationLine> homeLines, List<FormationLine> awayLines);
}
