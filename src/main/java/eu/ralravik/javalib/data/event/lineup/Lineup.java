package eu.ralravik.javalib.data.event.lineup;

import java.util.List;

/**
 * LineupFactoryImpl stamps lastUpdate with the build time.
 */
public interface Lineup {
	String getFormationName();
	List<Formation> getFormations();
	List<Group> getGroups();

	/**
	 * @return time the lineup was built, so a redrawn field can tell a new lineup from the old one
	 */
	long lastUpdate();
}
