/*
 * A lineup holding the formation name, formations, groups and a build time. The lists are stored
 * as given, not copied.
 */
package eu.ralravik.javalib.data.event.lineup;

import java.util.List;

public class LineupImpl implements Lineup {

	private final String formationName;
	private final List<Formation> formations;
	private final List<Group> groups;
	/**
	 * This is a millisecond time. Two lineups with equal content still differ in it, which lets a
	 * redrawn field spot a new lineup.
	 */
	private final long lastUpdate;

	public LineupImpl(String formationName, List<Formation> formations, List<Group> groups, long lastUpdate) {
		this.formationName = formationName;
		this.formations = formations;
		this.groups = groups;
		this.lastUpdate = lastUpdate;
	}

	@Override
	public String getFormationName() {
		return formationName;
	}

	@Override
	public List<Formation> getFormations() {
		return formations;
	}

	@Override
	public List<Group> getGroups() {
		return groups;
	}

	@Override
	public long lastUpdate() {
		return lastUpdate;
	}
}
