package eu.ralravik.javalib.tabMenu.tools;

import eu.ralravik.javalib.tabMenu.Menu;

import java.util.Map;

/**
 * Follows the path from level 0: each level must have an entry that is a position in the menu
 * opened by the level before.
 */
public class MenuOpenPathValidatorImpl implements MenuOpenPathValidator {

    @Override
    public boolean isValid(Menu menu, Map<? extends Integer, ? extends Integer> openPath) {
        // Levels must run from 0 to size minus 1 without gaps. For example, keys 0 and 2 fail at
        // level 1.
        for (int level = 0; level < openPath.size(); level++) {
            Integer position = openPath.get(level);
            // A null menu ends the tree, so any deeper level makes the path invalid.
            if (menu == null || position == null || position < 0 || position >= menu.getMenuTabs().size()) {
                return false;
            }
            menu = menu.getMenuTabs().get(position).getMenu();
        }
        // An empty path is valid.
        return true;
    }
}
