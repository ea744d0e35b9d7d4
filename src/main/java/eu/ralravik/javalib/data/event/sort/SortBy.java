/*
 * The orders events can be sorted in: by start time or by league name.
 */
package eu.ralravik.javalib.data.event.sort;

public enum SortBy {
	START_TIME, LEAGUE_NAME
}
