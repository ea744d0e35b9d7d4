/*
 * Fluent builder that gathers a player's attributes and passes them to a PlayerFactory on build.
 * Fields that are never set keep Java defaults: team, type, name and shortName are null. number
 * and countryId are 0, not Player.MISSING_NUMBER.
 */
package eu.ralravik.javalib.data.event.lineup.builder;

import eu.ralravik.javalib.data.event.lineup.Incident;
import eu.ralravik.javalib.data.event.lineup.Player;
import eu.ralravik.javalib.data.event.lineup.PlayerType;
import eu.ralravik.javalib.data.event.lineup.Team;

import java.util.ArrayList;
import java.util.List;

public final class PlayerBuilder {
	private final PlayerFactory playerFactory;
	private Team team;
	private PlayerType type;
	private String name;
	private String shortName;
	/**
	 * Defaults to 0, so a player whose number is unknown needs an explicit
	 * setNumber(Player.MISSING_NUMBER).
	 */
	private int number;
	private int countryId;
	private List<Incident> incidents = new ArrayList<Incident>();

	public PlayerBuilder(PlayerFactory playerFactory) {
		this.playerFactory = playerFactory;
	}

	public PlayerBuilder addIncident(Incident incident) {
		this.incidents.add(incident);
		return this;
	}

	/**
	 * Passes the same incidents list on every call, so players built from one builder share it,
	 * together with any incidents added afterwards.
	 */
	public Player build() {
		return playerFactory.make(team, type, name, shortName, number, countryId, incidents);
	}

	public PlayerBuilder setCountryId(int countryId) {
		this.countryId = countryId;
		return this;
	}

	public PlayerBuilder setName(String name) {
		this.name = name;
		return this;
	}

	public PlayerBuilder setNumber(int number) {
		this.number = number;
		return this;
	}

	public PlayerBuilder setShortName(String shortName) {
		this.shortName = shortName;
		return this;
	}

	public PlayerBuilder setTeam(Team team) {
		this.team = team;
		return this;
	}

	public PlayerBuilder setType(PlayerType type) {
		this.type = type;
		return this;
	}


}
