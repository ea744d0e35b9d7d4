package eu.ralravik.javalib.mvp.menu.model;

import eu.ralravik.javalib.tabMenu.Menu;

import java.util.Map;

/**
 * The menu to show and its open path (menu level to selected position).
 */
public interface MenuData {
    Menu menu();

    /**
     * Levels must run from 0 to size-1 without gaps, as readers use size to find them.
     */
    Map<Integer, Integer> openPath();
}
