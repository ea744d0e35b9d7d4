/*
 * Default PlayerFactory. It passes every argument unchanged to a new PlayerImpl, so nothing is
 * validated and the incidents list is stored by reference.
 */
package eu.ralravik.javalib.data.event.lineup.factory;

import eu.ralravik.javalib.data.event.lineup.Incident;
import eu.ralravik.javalib.data.event.lineup.Player;
import eu.ralravik.javalib.data.event.lineup.PlayerImpl;
import eu.ralravik.javalib.data.event.lineup.PlayerType;
import eu.ralravik.javalib.data.event.lineup.Team;
import eu.ralravik.javalib.data.event.lineup.builder.PlayerFactory;

import java.util.List;

public class PlayerFactoryImpl implements PlayerFactory {
	@Override
	public Player make(Team team, PlayerType type, String name, String shortName, int number, int countryId, List<Incident> incidents) {
		return new PlayerImpl(team, type, name, shortName, number, countryId, incidents);
	}
}
