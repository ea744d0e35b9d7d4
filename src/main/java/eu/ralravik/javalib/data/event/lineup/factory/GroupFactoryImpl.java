/*
 * Default GroupFactory. It wraps the arguments in a new GroupImpl without checking or copying
 * them.
 */
package eu.ralravik.javalib.data.event.lineup.factory;

import eu.ralravik.javalib.data.event.lineup.Group;
import eu.ralravik.javalib.data.event.lineup.GroupImpl;
import eu.ralravik.javalib.data.event.lineup.Player;
import eu.ralravik.javalib.data.event.lineup.builder.GroupFactory;

import java.util.List;

public class GroupFactoryImpl implements GroupFactory {

	@Override
	public Group make(String name, List<Player> homePlayers, List<Player> awayPlayers) {
		return new GroupImpl(name, homePlayers, awayPlayers);
	}
}
