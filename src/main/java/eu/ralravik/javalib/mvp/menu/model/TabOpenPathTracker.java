package eu.ralravik.javalib.mvp.menu.model;

import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.Map;

/**
 * Returns the open path, mapping level to position, to restore for a tab reached from a previous
 * tab in a menu.
 */
public interface TabOpenPathTracker {

    Map<? extends Integer, ? extends Integer> getOpenPath(Menu currentMenu, Tab previousTab, Tab currentTab);
}
