/*
 * Creates a MenuManager, whose constructor is package-private, from a scheme and the configs of
 * its tabs.
 */
package eu.ralravik.javalib.tabMenu.menuManager;

import java.util.HashMap;

public final class ManagerFactory {

    private ManagerFactory() {
    }

    public static MenuManager make(MenuScheme scheme, HashMap<TabSchemeItem.Id, TabConfig> tabs) {
        return new MenuManager(scheme, tabs);
    }
}
