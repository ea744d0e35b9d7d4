/*
 * Immutable group that keeps the name and both player lists exactly as passed in. It answers a
 * team query by returning the matching list.
 */
package eu.ralravik.javalib.data.event.lineup;

import java.util.List;

public class GroupImpl implements Group {
	
	private final String name;
	private final List<Player> homePlayers; 
	private final List<Player> awayPlayers;
	
	public GroupImpl(String name, List<Player> homePlayers, List<Player> awayPlayers) {
		this.name = name;
		this.homePlayers = homePlayers;
		this.awayPlayers = awayPlayers;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public List<Player> getPlayers(final Team team) {
		// A null team makes the switch throw NullPointerException. A Team constant other than HOME
		// or AWAY reaches the IllegalArgumentException.
		switch (team) {
			case HOME:
				return homePlayers;
			case AWAY:
				return awayPlayers;
			default:
				throw new IllegalArgumentException("Unknown team: '" + team + "'");
		}
	}
}
