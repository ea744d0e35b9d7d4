package eu.ralravik.javalib.data.event.lineup;

/**
 * A player incident (card, goal, ...) given by its type id.
 */
public interface Incident {
	int getId();
}
