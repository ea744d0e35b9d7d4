/*
 * Factory that produces a StandingsEntityWrapper on each make call.
 */
package eu.ralravik.javalib.data;

public interface StandingsEntityFactory {
	StandingsEntityWrapper make();
}
