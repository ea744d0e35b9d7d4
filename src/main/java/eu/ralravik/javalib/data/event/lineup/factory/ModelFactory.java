/*
 * Groups the model factories the lineup parser builds with, one getter for each kind of lineup
 * object. Builders are given these factories, so an implementation can swap what the parser
 * produces.
 */
package eu.ralravik.javalib.data.event.lineup.factory;

import eu.ralravik.javalib.data.event.lineup.builder.FormationFactory;
import eu.ralravik.javalib.data.event.lineup.builder.FormationLineFactory;
import eu.ralravik.javalib.data.event.lineup.builder.GroupFactory;
import eu.ralravik.javalib.data.event.lineup.builder.IncidentFactory;
import eu.ralravik.javalib.data.event.lineup.builder.LineupFactory;
import eu.ralravik.javalib.data.event.lineup.builder.PlayerFactory;

/**
 * The model factories the lineup parser builds with.
 */
public interface ModelFactory {
	/**
	 * Used for Formation objects put together by FormationBuilder.
	 */
	FormationFactory formation();
	/**
	 * Used for FormationLine objects put together by FormationLineBuilder.
	 */
	FormationLineFactory formationLine();
	GroupFactory group();
	IncidentFactory incident();
	/**
	 * Used for the finished Lineup, including whatever timestamp it gets.
	 */
	LineupFactory lineup();
	PlayerFactory player();
}
