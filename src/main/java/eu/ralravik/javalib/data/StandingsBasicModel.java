package eu.ralravik.javalib.data;

import eu.ralravik.javalib.tabMenu.Tab;

/**
 * One standings tab: its tab and its data list.
 */
public interface StandingsBasicModel<T> {
	/**
	 * The kind of data list is set by T.
	 */
	T dataList();
	Tab tab();
}
