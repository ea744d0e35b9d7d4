/*
 * Builds a sort key string from a params object of type P.
 */
package eu.ralravik.javalib.data.sort;

public interface SortKeyBuilder<P extends SortKeyParams> {
	String getSortKey(P params);
}
