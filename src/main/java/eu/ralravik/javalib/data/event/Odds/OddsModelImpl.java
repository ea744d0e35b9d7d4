/*
 * Holds the odds for one betting market, as arrays of values, availability flags and change
 * markers that are set from outside through setters. Each array is indexed by the outcome's
 * position in the current type's outcome list, so all three must follow that type's order. Each
 * lookup falls back to a default (Change.NO, false or 0) when no type is set, the array is null,
 * the outcome is not in the type, or the index runs past the array. recycle returns the object to
 * its initial state so it can be refilled.
 */
package eu.ralravik.javalib.data.event.Odds;

public class OddsModelImpl implements OddsModel {

	Type type;
	double [] values;
	boolean [] availables;
	boolean showWinner = true;
	Change[] changes;
	Outcome winner;

	@Override
	public Change change(Outcome outcome) {
		Change ret;
		if (type == null) {
			ret =  Change.NO;
		} else {
			int index = type.outcomeIndex(outcome);
			// outcomeIndex gives -1 for an outcome outside the type, e.g. O_X under BT_12, so such
			// outcomes read as no change.
			if (changes == null || index == -1 || index >= changes.length) {
				ret = Change.NO;
			} else {
				ret = changes[index];
			}
		}
		return ret;
	}

	@Override
	public boolean isAvailable(Outcome outcome) {
		boolean ret = false;
		if (type != null) {
			int index = type.outcomeIndex(outcome);
			if (availables != null && index != -1 && index < availables.length) {
				ret = availables[index];
			}
		}
		return ret;
	}

	/**
	 * showWinner goes back to true, the same as its field default, not to false like the other
	 * fields.
	 */
	public void recycle() {
		type = null;
		values = null;
		availables = null;
		changes = null;
		winner = null;
		showWinner = true;
	}

	public void setAvailables(boolean[] availables) {
		this.availables = availables;
	}

	public void setChanges(Change[] changes) {
		this.changes = changes;
	}

	public void setShowWinnerOdd(boolean showWinner) {
		this.showWinner = showWinner;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public void setValues(double[] values) {
		this.values = values;
	}

	public void setWinner(Outcome winner) {
		this.winner = winner;
	}

	@Override
	public boolean showWinnerOdd() {
		return this.showWinner;
	}

	@Override
	public Type type() {
		return this.type;
	}

	@Override
	public double value(Outcome outcome) {
		// 0 doubles as "no odd", so a missing outcome cannot be told apart from a stored value of
		// 0.
		double ret = 0;
		if (type != null) {
			int index = type.outcomeIndex(outcome);
			if (values != null && index != -1 && index < values.length) {
				ret = values[index];
			}
		}
		return ret;
	}

	@Override
	public Outcome winner() {
		return this.winner;
	}

}
