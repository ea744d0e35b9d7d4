package eu.ralravik.javalib.data.event.lineup;

/**
 * List item model of one formation field.
 */
public interface FormationFieldModel {
	/**
	 * Together with lastUpdate, this forms the FormationIndent that decides a redraw.
	 */
	int formationId();
	Formation formation();
	long lastUpdate();
}
