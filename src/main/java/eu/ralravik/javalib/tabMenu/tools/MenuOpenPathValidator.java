package eu.ralravik.javalib.tabMenu.tools;

import eu.ralravik.javalib.tabMenu.Menu;

import java.util.Map;

/**
 * openPath maps a level to a tab position at that level.
 */
public interface MenuOpenPathValidator {

    /**
     * True when every level of the path names an existing tab of the menu tree.
     */
    boolean isValid(Menu menu, Map<? extends Integer, ? extends Integer> openPath);
}
