/*
 * Supplies the string by which its owner is sorted.
 */
package eu.ralravik.javalib.data.sort;

public interface SortKey {
	String getSortKey();
}
