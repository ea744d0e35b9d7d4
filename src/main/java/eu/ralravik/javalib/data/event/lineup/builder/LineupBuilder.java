/*
 * Gathers a lineup's formation name, formations and groups in the order they are added, then
 * passes them to the injected factory on build.
 */
package eu.ralravik.javalib.data.event.lineup.builder;

import eu.ralravik.javalib.data.event.lineup.Formation;
import eu.ralravik.javalib.data.event.lineup.Group;
import eu.ralravik.javalib.data.event.lineup.Lineup;

import java.util.ArrayList;
import java.util.List;

public final class LineupBuilder {
	private final LineupFactory lineupFactory;
	String formationName;
	List<Formation> formations = new ArrayList<Formation>();
	List<Group> groups = new ArrayList<Group>();

	public LineupBuilder(LineupFactory lineupFactory) {
		this.lineupFactory = lineupFactory;
	}

	public LineupBuilder addFormation(Formation formation) {
		this.formations.add(formation);
		return this;
	}

	public LineupBuilder addGroup(Group group) {
		this.groups.add(group);
		return this;
	}

	public Lineup build() {
		// No time is passed here; any update time the lineup carries has to come from the factory
		// itself.
		return this.lineupFactory.make(formationName, formations, groups);
	}

	public LineupBuilder setFormationName(String formationName) {
		this.formationName = formationName;
		return this;
	}
}
