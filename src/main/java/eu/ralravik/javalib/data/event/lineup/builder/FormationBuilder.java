/*
 * Gathers a formation's name and its home and away lines in the order they are added, then passes
 * them to the injected factory on build.
 */
package eu.ralravik.javalib.data.event.lineup.builder;

import eu.ralravik.javalib.data.event.lineup.Formation;
import eu.ralravik.javalib.data.event.lineup.FormationLine;

import java.util.ArrayList;
import java.util.List;

public final class FormationBuilder {
	private final FormationFactory formationFactory;
	/**
	 * Stays null if setName is not called before build.
	 */
	String name;
	/**
	 * build passes these same list objects, not copies, so lines added after build reach the lists
	 * the factory was given.
	 */
	List<FormationLine> homeLines = new ArrayList<FormationLine>();
	List<FormationLine> awayLines = new ArrayList<FormationLine>();

	public FormationBuilder(FormationFactory formationFactory) {
		this.formationFactory = formationFactory;
	}

	public FormationBuilder addAwayLine(FormationLine awayLine) {
		this.awayLines.add(awayLine);
		return this;
	}

	public FormationBuilder addHomeLine(FormationLine homeLine) {
		this.homeLines.add(homeLine);
		return this;
	}

	public Formation build() {
		return this.formationFactory.make(name, homeLines, awayLines);
	}

	public FormationBuilder setName(String name) {
		this.name = name;
		return this;
	}
}
