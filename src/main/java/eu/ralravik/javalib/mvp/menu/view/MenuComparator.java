package eu.ralravik.javalib.mvp.menu.view;

import eu.ralravik.javalib.tabMenu.Menu;

import java.util.Map;

/**
 * Decides whether the rows of a menu view must be rendered again.
 */
public interface MenuComparator {

    /**
     * True when the rows shown for this menu and open path differ from the ones of the previous call.
     */
    boolean hasChanged(Menu menu, Map<Integer, Integer> openPath);

    /**
     * True when the open path leads to the same final tab in both menus.
     */
    boolean compareFinalTabs(Menu menu, Menu lastMenu, Map<Integer, Integer> openPath);
}
