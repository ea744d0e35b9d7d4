/*
 * The default IncidentFactory, which wraps the id in an IncidentImpl.
 */
package eu.ralravik.javalib.data.event.lineup.factory;

import eu.ralravik.javalib.data.event.lineup.Incident;
import eu.ralravik.javalib.data.event.lineup.IncidentImpl;
import eu.ralravik.javalib.data.event.lineup.builder.IncidentFactory;

public class IncidentFactoryImpl implements IncidentFactory {

	@Override
	public Incident make(int id) {
		return new IncidentImpl(id);
	}
}
