/*
 * Holds an incident's type id until build hands it to the injected factory.
 */
package eu.ralravik.javalib.data.event.lineup.builder;

import eu.ralravik.javalib.data.event.lineup.Incident;

public final class IncidentBuilder {
	private final IncidentFactory incidentFactory;
	/**
	 * Stays 0 if setId is not called before build.
	 */
	private int id;

	public IncidentBuilder(IncidentFactory incidentFactory) {
		this.incidentFactory = incidentFactory;
	}

	public Incident build() {
		return incidentFactory.make(id);
	}

	public IncidentBuilder setId(int id) {
		this.id = id;
		return this;
	}
}
