package eu.ralravik.RalraVik_cz.view.tabMenu;

import java.util.HashMap;

/**
 * The tab strips of a menu, by level.
 */
public interface MenuListGetter {
    /**
     * Keys are the menu levels; each value is that level's strip.
     */
    HashMap<Integer, MenuTabListableImpl> getMenuList();
}
