/*
 * Keeps the player list it is given; getPlayers returns that same list object.
 */
package eu.ralravik.javalib.data.event.lineup;

import java.util.List;

public class FormationLineImpl implements FormationLine {

	private final List<Player> players;

	public FormationLineImpl(List<Player> players) {
		this.players = players;
	}

	@Override
	public List<Player> getPlayers() {
		return players;
	}
}
