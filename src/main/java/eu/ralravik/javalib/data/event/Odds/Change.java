package eu.ralravik.javalib.data.event.Odds;

public enum Change {
	NO, UP, DOWN;

	/**
	 * The first character marks the change: 'u' = up, 'd' = down, otherwise no change.
	 */
	public static Change getFromMark(String value) {
		// Only the first character counts, and case matters: "U" gives NO. A null value throws.
		if (value.startsWith("u")) {
			return UP;
		} else if (value.startsWith("d")) {
			return DOWN;
		}
		return NO;
	}
}
