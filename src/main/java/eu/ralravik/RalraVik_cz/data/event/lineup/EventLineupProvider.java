/*
 * Contract for a lineup screen: a tab menu, plus the rows to list under a given tab.
 */
package eu.ralravik.RalraVik_cz.data.event.lineup;

import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;

public interface EventLineupProvider {
	Menu menu();
	ArrayList<TabFragment.TabListableInterface> datalist(Tab tab);
}
