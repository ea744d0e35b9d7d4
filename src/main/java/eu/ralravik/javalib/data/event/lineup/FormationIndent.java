package eu.ralravik.javalib.data.event.lineup;

/**
 * Identity of a drawn formation field; a new id or update time means the field must be redrawn.
 */
public final class FormationIndent {

	private final int formationId;
	private final long lastUpdate;

	public FormationIndent(int formationId, long lastUpdate) {
		this.formationId = formationId;
		this.lastUpdate = lastUpdate;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FormationIndent)) {
			return false;
		}
		FormationIndent other = (FormationIndent) o;
		return formationId == other.formationId && lastUpdate == other.lastUpdate;
	}

	@Override
	public int hashCode() {
		// Mixes both fields so equal indents hash alike: id 2 and update 5 give 31*2+5 = 67.
		return 31 * formationId + Long.hashCode(lastUpdate);
	}
}
