package eu.ralravik.javalib.data;

import eu.ralravik.javalib.net.updater.standings.StandingFeeds;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.Collection;

/**
 * Methods for manipulation with a standings entity.
 * 
 * @param <T> the type of entity
 */
public interface StandingsEntityWrapper<T> {

	/**
	 * Returns the standings entity.
	 */
	T entity();

	/** 
	 * Returns the standings entity's menu for the specified tab.
	 * 
	 * @param tab specified tab
	 */
	Menu getMenuForTab(Tab tab);

	/** 
	 * Returns the standings entity's data list ID for the specified tab.
	 * 
	 * @param tab specified tab
	 */
	String getDataListForTab(Tab tab);

	/** 
	 * Returns collection of all available feeds for this standings entity.
	 */
	Collection<StandingFeeds> availableFeeds();

	/** 
	 * Returns collection of feeds that need to be fetched to update standings entity for current tab.
	 */
	Collection<StandingFeeds> feedsToUpdate();
}
