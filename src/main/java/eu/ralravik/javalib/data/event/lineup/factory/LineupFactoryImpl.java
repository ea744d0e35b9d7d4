package eu.ralravik.javalib.data.event.lineup.factory;

import eu.ralravik.javalib.data.event.lineup.Formation;
import eu.ralravik.javalib.data.event.lineup.Group;
import eu.ralravik.javalib.data.event.lineup.Lineup;
import eu.ralravik.javalib.data.event.lineup.LineupImpl;
import eu.ralravik.javalib.data.event.lineup.builder.LineupFactory;

import java.util.List;

/**
 * Lineups built within the same millisecond get equal lastUpdate values.
 */
public class LineupFactoryImpl implements LineupFactory {

	@Override
	public Lineup make(String formationName, List<Formation> formations, List<Group> groups) {
		// The build time marks this lineup, so a newly parsed one redraws its field.
		return new LineupImpl(formationName, formations, groups, System.currentTimeMillis());
	}
}
