/*
 * The default FormationFactory, which wraps the name and both line lists in a FormationImpl.
 */
package eu.ralravik.javalib.data.event.lineup.factory;

import eu.ralravik.javalib.data.event.lineup.Formation;
import eu.ralravik.javalib.data.event.lineup.FormationImpl;
import eu.ralravik.javalib.data.event.lineup.FormationLine;
import eu.ralravik.javalib.data.event.lineup.builder.FormationFactory;

import java.util.List;

public class FormationFactoryImpl implements FormationFactory {

	@Override
	public Formation make(String name, List<FormationLine> homeLines, List<FormationLine> awayLines) {
		// The lists go in uncopied, so the formation shares them with the builder that gathered
		// them.
		return new FormationImpl(name, homeLines, awayLines);
	}
}
