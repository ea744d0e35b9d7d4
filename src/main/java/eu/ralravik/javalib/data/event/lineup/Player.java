/*
 * Read-only view of a lineup player, plus shared constants for a missing shirt number and an empty
 * slot.
 */
package eu.ralravik.javalib.data.event.lineup;

import java.util.List;

public interface Player {

	/**
	 * A sentinel value of -1. Builders do not apply it by themselves.
	 */
	public static final int MISSING_NUMBER = -1;

	/**
	 * A single shared instance, so it can be compared by reference.
	 */
	public static final Player EMPTY_PLAYER_PLACEHOLDER = new EmptyPlayerPlaceholder();

	int getCountryId();
	List<Incident> getIncidents();
	String getName();
	int getNumber();
	String getShortName();
	Team getTeam();
	PlayerType getType();
}
