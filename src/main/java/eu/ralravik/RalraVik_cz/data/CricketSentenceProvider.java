/*
 * Builds a sentence string from an event model and a player index.
 */
package eu.ralravik.RalraVik_cz.data;

public interface CricketSentenceProvider {
    String build(EventModel eventModel, int playerIndex);
}
