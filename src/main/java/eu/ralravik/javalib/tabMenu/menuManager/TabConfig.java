package eu.ralravik.javalib.tabMenu.menuManager;

import eu.ralravik.javalib.tabMenu.Tab;

/**
 * The title and the tab to show for one scheme id.
 */
public interface TabConfig {
    String getTitle();

    /**
     * MenuManager sets this tab's title and scheme id from the config.
     */
    Tab getTab();
}
