/*
 * Player whose fields are all final and are set once in the constructor. The incidents list is
 * stored by reference, not copied. If the caller changes that list later, for example a
 * PlayerBuilder that keeps adding incidents after build, the change shows through getIncidents.
 */
package eu.ralravik.javalib.data.event.lineup;

import java.util.List;

public class PlayerImpl implements Player {

	private final Team team;
	private final PlayerType type;
	private final String name;
	private final String shortName;
	private final int number;
	private final int countryId;
	private final List<Incident> incidents;

	public PlayerImpl(Team team, PlayerType type, String name, String shortName, int number, int countryId, List<Incident> incidents) {
		this.team = team;
		this.type = type;
		this.name = name;
		this.shortName = shortName;
		this.number = number;
		this.countryId = countryId;
		this.incidents = incidents;
	}

	@Override
	public int getCountryId() {
		return countryId;
	}

	@Override
	public List<Incident> getIncidents() {
		return incidents;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getNumber() {
		return number;
	}

	@Override
	public String getShortName() {
		return shortName;
	}

	@Override
	public Team getTeam() {
		return team;
	}

	@Override
	public PlayerType getType() {
		return type;
	}
}
