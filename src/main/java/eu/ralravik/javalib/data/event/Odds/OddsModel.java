/*
 * The odds of one event, queried by outcome for value, availability and change.
 */
package eu.ralravik.javalib.data.event.Odds;

public interface OddsModel {
	Change change(Outcome outcome);
	boolean isAvailable(Outcome outcome);
	boolean showWinnerOdd();
	Type type();
	double value(Outcome outcome);
	Outcome winner();
}
