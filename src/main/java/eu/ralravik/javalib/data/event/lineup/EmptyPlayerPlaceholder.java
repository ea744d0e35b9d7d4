/*
 * Null-object player whose methods return 0 or null, except getType, which returns
 * EMPTY_PLACEHOLDER. That type is the only way to tell it apart from a real player.
 */
package eu.ralravik.javalib.data.event.lineup;

import java.util.List;

public class EmptyPlayerPlaceholder implements Player {

	@Override
	public int getCountryId() {
		return 0;
	}

	@Override
	public List<Incident> getIncidents() {
		return null;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public int getNumber() {
		return 0;
	}

	@Override
	public String getShortName() {
		return null;
	}

	@Override
	public Team getTeam() {
		return null;
	}

	@Override
	public PlayerType getType() {
		return PlayerType.EMPTY_PLACEHOLDER;
	}
}
