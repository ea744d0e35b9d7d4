/*
 * Makes an Incident from its type id.
 */
package eu.ralravik.javalib.data.event.lineup.builder;

import eu.ralravik.javalib.data.event.lineup.Incident;

public interface IncidentFactory {
	Incident make(int id);
}
