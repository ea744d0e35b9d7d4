package eu.ralravik.RalraVik_cz.view;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import eu.ralravik.RalraVik_cz.utils.TabTypes;

/**
 * Builds the main bottom tabs (matches, live, my games, standings) with MainTabView indicators;
 * the tab contents are empty, since the wrapper fragment swaps the content on tab changes.
 */
public class TabsHelper {

	private final MainTabView myGamesTab;

	public TabsHelper(final Activity activity, TabHost tabHost) {
		// Stays null if TabTypes has no MYGAMES value, and setMyGamesCount needs it to be set.
		MainTabView myGames = null;
		for (TabTypes tab : TabTypes.values()) {
			MainTabView indicator = new MainTabView(activity);
			indicator.setTitle(tab.getTabString());
			indicator.setBadge("");
			if (tab == TabTypes.MYGAMES) {
				myGames = indicator;
			}
			// The tab string is both the title and the tab tag.
			tabHost.addTab(tabHost.newTabSpec(tab.getTabString()).setIndicator(indicator).setContent(new TabHost.TabContentFactory() {
				@Override
				public View createTabContent(String tag) {
					return new View(activity);
				}
			}));
		}
		myGamesTab = myGames;
	}

	/**
	 * Shows the count as the my-games badge; 0 hides it.
	 */
	public void setMyGamesCount(int count) {
		// Any count of 0 or below hides the badge; for example, 3 shows "3" and -1 shows nothing.
		myGamesTab.setBadge(count > 0 ? String.valueOf(count) : "");
	}
}
