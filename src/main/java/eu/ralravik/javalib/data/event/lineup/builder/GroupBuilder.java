/*
 * Fluent builder that collects a name and home and away players, then hands them to a
 * GroupFactory. The name stays null unless setName is called.
 */
package eu.ralravik.javalib.data.event.lineup.builder;

import eu.ralravik.javalib.data.event.lineup.Group;
import eu.ralravik.javalib.data.event.lineup.Player;

import java.util.ArrayList;
import java.util.List;

public final class GroupBuilder {
	private final GroupFactory groupFactory;
	String name;
	List<Player> homePlayers = new ArrayList<Player>();
	List<Player> awayPlayers = new ArrayList<Player>();


	public GroupBuilder(GroupFactory groupFactory) {
		this.groupFactory = groupFactory;
	}

	public GroupBuilder addAwayPlayer(Player awayPlayer) {
		this.awayPlayers.add(awayPlayer);
		return this;
	}

	public GroupBuilder addHomePlayer(Player homePlayer) {
		this.homePlayers.add(homePlayer);
		return this;
	}

	public Group build() {
		// The builder's own list instances go to the factory, not copies. Adding players after
		// build, or calling build again, can therefore change groups that were already built.
		return this.groupFactory.make(name, homePlayers, awayPlayers);
	}

	public GroupBuilder setName(String name) {
		this.name = name;
		return this;
	}
}
