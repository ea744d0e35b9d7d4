/*
 * Holds a formation together with its id and last update time. The constructor's formationIndex is
 * the value formationId returns.
 */
package eu.ralravik.javalib.data.event.lineup;

public class FormationFieldModelImpl implements FormationFieldModel {

	private final int formationIndex;
	private final Formation formation;
	/**
	 * The update time is kept so that the same formation rebuilt later can be told apart from the
	 * old one.
	 */
	private final long lastUpdate;

	public FormationFieldModelImpl(int formationIndex, Formation formation, long lastUpdate) {
		this.formationIndex = formationIndex;
		this.formation = formation;
		this.lastUpdate = lastUpdate;
	}

	@Override
	public int formationId() {
		return formationIndex;
	}

	@Override
	public Formation formation() {
		return formation;
	}

	@Override
	public long lastUpdate() {
		return lastUpdate;
	}
}
