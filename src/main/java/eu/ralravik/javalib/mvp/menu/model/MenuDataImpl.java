/*
 * Mutable holder of a menu and its open path, filled through setters.
 */
package eu.ralravik.javalib.mvp.menu.model;

import eu.ralravik.javalib.tabMenu.Menu;

import java.util.Map;

public class MenuDataImpl implements MenuData {

    /**
     * Both are null until set, so menu() and openPath() return null before then.
     */
    private Menu menu;
    private Map<Integer, Integer> openPath;

    @Override
    public Menu menu() {
        return menu;
    }

    @Override
    public Map<Integer, Integer> openPath() {
        return openPath;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * The map is kept as given, not copied.
     */
    public void setOpenPath(Map<Integer, Integer> openPath) {
        this.openPath = openPath;
    }
}
