/*
 * Creates lineup providers. make wraps a layout resource id in a ListViewItemProvider and builds
 * rows from the given Lineup. makeEmpty returns a provider whose menu and row list are both null,
 * so callers must check for null before using either.
 */
package eu.ralravik.RalraVik_cz.data.event.lineup;

import eu.ralravik.RalraVik_cz.view.event.detail.lineup.ListViewItemProvider;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.data.event.lineup.Lineup;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;

public class EventLineupProviderFactory {

	public static EventLineupProvider make(int fieldResourceId, Lineup lineup) {
		return new EventLineupProviderImpl(new ListViewItemProvider(fieldResourceId), lineup);
	}

	public static EventLineupProvider makeEmpty() {
		return new EventLineupProvider() {
			@Override
			public Menu menu() {
				return null;
			}

			@Override
			public ArrayList<TabFragment.TabListableInterface> datalist(Tab currentTab) {
				return null;
			}
		};
	}

}
