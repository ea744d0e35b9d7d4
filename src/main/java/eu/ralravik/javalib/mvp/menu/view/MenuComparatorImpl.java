/*
 * Walks a menu tree level by level along an open path, taking each level's position from the path
 * or from the menu default. rows collects the tab titles of each visited level, and finalTab
 * returns the last tab reached. hasChanged compares the rows with those kept from its previous
 * call, so the calls share lastRows and the first call always reports a change.
 */
package eu.ralravik.javalib.mvp.menu.view;

import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Compares the tab titles of every menu row opened by the path with those of the previous call.
 */
public class MenuComparatorImpl implements MenuComparator {

    /**
     * Rows from the last hasChanged call; compareFinalTabs neither reads nor writes it.
     */
    private List<List<String>> lastRows;

    /**
     * Position opened at a level: the path's entry while the path has one, else the default.
     */
    private static int position(Menu menu, Map<Integer, Integer> openPath, int level) {
        // Example: path {0=2, 1=0} opens position 2 at level 0, position 0 at level 1, and the
        // menu default from level 2 on.
        return openPath.size() > level ? openPath.get(level) : menu.getDefaultTabPosition();
    }

    private static List<List<String>> rows(Menu menu, Map<Integer, Integer> openPath) {
        List<List<String>> rows = new ArrayList<List<String>>();
        int level = 0;
        while (menu != null && !menu.getMenuTabs().isEmpty()) {
            List<String> row = new ArrayList<String>();
            for (Tab tab : menu.getMenuTabs()) {
                row.add(tab.getTitle());
            }
            rows.add(row);
            int position = position(menu, openPath, level++);
            // An out-of-range position ends the walk after the current row is added, so a bad path
            // still yields the rows reached so far.
            if (position < 0 || position >= menu.getMenuTabs().size()) {
                break;
            }
            menu = menu.getMenuTabs().get(position).getMenu();
        }
        return rows;
    }

    private static Tab finalTab(Menu menu, Map<Integer, Integer> openPath) {
        Tab tab = null;
        int level = 0;
        while (menu != null && !menu.getMenuTabs().isEmpty()) {
            int position = position(menu, openPath, level++);
            if (position < 0 || position >= menu.getMenuTabs().size()) {
                return null;
            }
            tab = menu.getMenuTabs().get(position);
            menu = tab.getMenu();
        }
        return tab;
    }

    @Override
    public boolean hasChanged(Menu menu, Map<Integer, Integer> openPath) {
        List<List<String>> rows = rows(menu, openPath);
        boolean changed = !rows.equals(lastRows);
        lastRows = rows;
        return changed;
    }

    @Override
    public boolean compareFinalTabs(Menu menu, Menu lastMenu, Map<Integer, Integer> openPath) {
        // Compares by reference, so equal-looking tabs of rebuilt menus differ. Two null results,
        // such as both walks hitting an out-of-range position, count as the same.
        return finalTab(menu, openPath) == finalTab(lastMenu, openPath);
    }
}
