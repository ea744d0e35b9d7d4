package eu.ralravik.javalib.data.sort;

/**
 * Members are compared with equals, so each must implement it by value.
 */
public interface SortKeyParams {

	/**
	 * @return the values the key is built from; a change in any of them makes the key stale
	 */
	Object[] getKeyMembers();
}
