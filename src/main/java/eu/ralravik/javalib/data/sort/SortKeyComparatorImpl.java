package eu.ralravik.javalib.data.sort;

import java.util.Arrays;

/**
 * Keeps a copy of the last key members and tells whether they have changed since.
 */
public class SortKeyComparatorImpl {

	private final SortKeyParams params;
	private Object[] lastKeyMembers;

	public SortKeyComparatorImpl(SortKeyParams params) {
		this.params = params;
	}

	/**
	 * @return true when the key members differ from those of the previous call (always on the first)
	 */
	public boolean hasChanged() {
		// The params may hand out the same array every time, so a copy is kept.
		Object[] keyMembers = params.getKeyMembers();
		// A null last copy means no call yet, so the first call always reports a change.
		if (lastKeyMembers != null && Arrays.equals(lastKeyMembers, keyMembers)) {
			return false;
		}
		// The copy is shallow: a member object changed in place matches itself and goes unnoticed.
		lastKeyMembers = keyMembers.clone();
		return true;
	}
}
