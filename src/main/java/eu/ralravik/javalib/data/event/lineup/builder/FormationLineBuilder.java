/*
 * Gathers players in the order addPlayer is called, then lets the injected factory make the line
 * from them.
 */
package eu.ralravik.javalib.data.event.lineup.builder;

import eu.ralravik.javalib.data.event.lineup.FormationLine;
import eu.ralravik.javalib.data.event.lineup.Player;

import java.util.ArrayList;
import java.util.List;

public final class FormationLineBuilder {
	private final FormationLineFactory formationLineFactory;
	List<Player> players = new ArrayList<Player>();

	public FormationLineBuilder(FormationLineFactory formationLineFactory) {
		this.formationLineFactory = formationLineFactory;
	}

	public FormationLineBuilder addPlayer(Player player) {
		this.players.add(player);
		return this;
	}

	public FormationLine build() {
		// Passes the builder's own list, so later addPlayer calls still change it.
		return this.formationLineFactory.make(players);
	}
}
