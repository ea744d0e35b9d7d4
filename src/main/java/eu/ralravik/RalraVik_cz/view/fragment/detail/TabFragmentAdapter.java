/*
 * Contract for a tab fragment's adapter: the loader contract plus sport, day and parent Tab, and
 * data, menu and background lookups per menu tab.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail;

import eu.ralravik.RalraVik_cz.view.fragment.LoaderFragmentAdapter;
import eu.ralravik.javalib.tabMenu.Menu;

import java.util.ArrayList;

public interface TabFragmentAdapter<T> extends LoaderFragmentAdapter<T> {

	/**
	 * The parameter here is the library's tabMenu Tab, not this package's Tab returned by getTab.
	 */
	ArrayList<TabFragment.TabListableInterface> getDataForTab(eu.ralravik.javalib.tabMenu.Tab tab);

	int getDay();

	Menu getMenuForTab(eu.ralravik.javalib.tabMenu.Tab tab);

	int getSportId();

	Tab getTab();

	int getTabBackground(eu.ralravik.javalib.tabMenu.Tab tab);

	void onViewReady(TabFragment fragment);

}
