/*
 * Wraps a title and a tab in an anonymous TabConfig that returns both unchanged on every call.
 * MenuManager later copies the title onto the tab.
 */
package eu.ralravik.javalib.tabMenu.menuManager;

import eu.ralravik.javalib.tabMenu.Tab;

public final class TabConfigFactory {

    private TabConfigFactory() {
    }

    public static TabConfig make(final String title, final Tab tab) {
        return new TabConfig() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public Tab getTab() {
                return tab;
            }
        };
    }
}
