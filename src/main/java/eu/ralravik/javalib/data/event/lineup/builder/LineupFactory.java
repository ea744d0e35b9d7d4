/*
 * Turns a formation name, formations and groups into a Lineup. make takes no time parameter, so
 * any timestamp is the factory's own.
 */
package eu.ralravik.javalib.data.event.lineup.builder;

import eu.ralravik.javalib.data.event.lineup.Formation;
import eu.ralravik.javalib.data.event.lineup.Group;
import eu.ralravik.javalib.data.event.lineup.Lineup;

import java.util.List;

public interface LineupFactory {
	Lineup make(String formationName, List<Formation> formations, List<Group> groups);
}
