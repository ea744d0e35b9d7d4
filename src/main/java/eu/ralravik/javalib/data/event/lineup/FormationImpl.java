/*
 * A formation that stores its name and both line lists as given. The lines are picked by team.
 */
package eu.ralravik.javalib.data.event.lineup;

import java.util.List;

public class FormationImpl implements Formation {

	private final String name;
	private final List<FormationLine> homeLines;
	private final List<FormationLine> awayLines;

	public FormationImpl(String name, List<FormationLine> homeLines, List<FormationLine> awayLines) {
		this.name = name;
		this.homeLines = homeLines;
		this.awayLines = awayLines;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public List<FormationLine> getLines(final Team team) {
		switch (team) {
			case HOME:
				return homeLines;
			case AWAY:
				return awayLines;
			default:
				// Only reached if Team gains another constant, since HOME and AWAY are both
				// handled; Java still needs a return or throw here. A null team fails at the
				// switch before this.
				throw new IllegalArgumentException("Unknown team: '" + team + "'");
		}
	}
}
