/*
 * Supplies the default factory for each lineup model type. Each factory is made once, when this
 * object is built, and the same instance is returned on every call, so all builders that get their
 * factory from one ModelFactoryImpl share it.
 */
package eu.ralravik.javalib.data.event.lineup.factory;

import eu.ralravik.javalib.data.event.lineup.builder.FormationFactory;
import eu.ralravik.javalib.data.event.lineup.builder.FormationLineFactory;
import eu.ralravik.javalib.data.event.lineup.builder.GroupFactory;
import eu.ralravik.javalib.data.event.lineup.builder.IncidentFactory;
import eu.ralravik.javalib.data.event.lineup.builder.LineupFactory;
import eu.ralravik.javalib.data.event.lineup.builder.PlayerFactory;

public class ModelFactoryImpl implements ModelFactory {

	/**
	 * The factories keep no state between make calls, so one instance can serve any number of
	 * builders.
	 */
	private final FormationFactory formationFactory = new FormationFactoryImpl();
	private final FormationLineFactory formationLineFactory = new FormationLineFactoryImpl();
	private final GroupFactory groupFactory = new GroupFactoryImpl();
	private final IncidentFactory incidentFactory = new IncidentFactoryImpl();
	/**
	 * This factory stamps each lineup with the current time, so every lineup built through this
	 * object gets a fresh update time.
	 */
	private final LineupFactory lineupFactory = new LineupFactoryImpl();
	private final PlayerFactory playerFactory = new PlayerFactoryImpl();

	@Override
	public FormationFactory formation() {
		// Returns the stored instance rather than a new one; callers may keep and reuse it.
		return formationFactory;
	}

	@Override
	public FormationLineFactory formationLine() {
		return formationLineFactory;
	}

	@Override
	public GroupFactory group() {
		return groupFactory;
	}

	@Override
	public IncidentFactory incident() {
		return incidentFactory;
	}

	@Override
	public LineupFactory lineup() {
		return lineupFactory;
	}

	@Override
	public PlayerFactory player() {
		return playerFactory;
	}
}
