/*
 * Drives a hierarchical tab menu that is displayed through a MenuList. open walks from the root
 * menu down the open path, which maps a level to a tab position. At levels that already have a row
 * it reselects the tab; at deeper levels it adds rows, until it reaches a tab with no submenu,
 * which becomes the final tab. Clicks on rows come back through onTabChanged. It trims the deeper
 * rows, resets the deeper positions to 0, reopens the menu and then notifies the listener. The
 * openPath field mirrors the selection shown in the rows.
 */
package eu.ralravik.javalib.tabMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabMenuImpl implements TabMenu {

    private Tab finalTab = null;

    private Tab topTab = null;

    private MenuList menuList;

    private OnTabChangedListener onTabChangedListener = null;

    private Menu menu = null;

    /**
     * Keys are menu levels counted from 0; values are the selected tab positions at those levels.
     */
    private HashMap<Integer, Integer> openPath;

    public TabMenuImpl(MenuList menuList) {
        this.menuList = menuList;
        this.finalTab = null;
        this.openPath = new HashMap<Integer, Integer>();
    }

    /**
     * Drops every entry at this level or deeper. Keys are collected first because removing while
     * iterating keySet would throw.
     */
    private void updateOpenPath(int level) {
        List<Integer> toRemove = new ArrayList<Integer>();
        for(int key : openPath.keySet()) {
            if(key >= level) {
                toRemove.add(key);
            }
        }
        for (int key : toRemove) {
            openPath.remove(key);
        }
    }

    public void callOnTabChanged() {
        if (onTabChangedListener != null) {
            onTabChangedListener.onTabChanged(finalTab);
        }
    }

    @Override
    public void copyOpenPath(Map<Integer, Integer> newOpenPath) {
        // Overwrites the caller's map rather than handing out the internal one.
        newOpenPath.clear();
        newOpenPath.putAll(this.openPath);
    }

    public Tab getFinalTab() {
        return this.finalTab;
    }

    public Menu getMenu() {
        return this.menu;
    }

    public HashMap<Integer, Integer> getOpenPath() {
        return openPath;
    }

    public Tab getTopTab() {
        return this.topTab;
    }

    @Override
    public boolean needRender(Map<Integer, Integer> newOpenPath) {
        // A render is needed when the depth differs, or when any level other than the deepest has
        // a different position. For example, current {0=1, 1=2} against new {0=1, 1=3} gives
        // false, while {0=0, 1=2} gives true.
        int openPathSize = this.openPath.size();
        if (openPathSize == newOpenPath.size()) {
            for (Map.Entry<Integer, Integer> openPathPart : this.openPath.entrySet()) {
                int level = openPathPart.getKey();
                if ((openPathPart.getValue() != newOpenPath.get(level))
                        && !(level + 1 == openPathSize))
                    return true;
            }
            return false;
        } else {
            return true;
        }
    }

    void onTabChanged(int position, int level) {
        // Does nothing when the clicked tab is already the selected tab at that level.
        if (!this.openPath.containsKey(level) || this.openPath.get(level) != position) {
            // The work is done on a copy because open reads this.openPath to find the previously
            // selected tab it must unselect.
            HashMap<Integer, Integer> openPath = (HashMap<Integer, Integer>)this.openPath.clone();
            openPath.put(level, position);

            // Removes the rows deeper than the clicked level, starting from the last one.
            for (int i = this.menuList.getSize(); i > level; i--) {
                this.menuList.remove(i);
            }

            // Resets the deeper levels to position 0. For example, {0=1, 1=2, 2=1} with a click on
            // level 0, position 3 becomes {0=3, 1=0, 2=0}.
            for (int j = level + 1; j < openPath.size(); j++) {
                openPath.put(j, 0);
            }

            open(openPath);
            callOnTabChanged();
        }
    }

    void open(HashMap<Integer, Integer> openPath) {
        open(openPath, this.menu);
    }

    public void open(Map<Integer, Integer> newOpenPath, Menu menu) {
        Tab currentTab = null;
        // kontrola, zda jsme v jinem menu
        if (this.menu != null && this.menu != menu) {
            this.menu = null;
            this.menuList.clear();
        }
		this.menu = menu;

        // A null path is treated as empty, so the default tab is opened at every level.
        if (newOpenPath == null) {
            newOpenPath = new HashMap<Integer, Integer>();
        }

        if(menu!= null && !menu.getMenuTabs().isEmpty()) {
            int level = 0;
            topTab = null;
            while (true) {
                int currentTabPosition;
                // Path entries are read by level index, which assumes the keys are contiguous from
                // 0. Levels beyond the path use the menu's default tab.
                if (newOpenPath.size() > level) {
                    currentTabPosition = newOpenPath.get(level);
                } else {
                    currentTabPosition = menu.getDefaultTabPosition();
                }
                // A row already exists at this level: move its selection and descend without
                // adding a row.
                if (this.menuList.getSize() > level) {
                    currentTab = menu.getMenuTabs().get(currentTabPosition);
                    menu = menu.getMenuTabs().get(currentTabPosition).getMenu();
                    int openPathLevel = this.openPath.get(level);
                    this.menuList.unselectTab(level, openPathLevel);
                    this.menuList.selectTab(level, currentTabPosition);
                    this.openPath.put(level, currentTabPosition);
                    level++;
                    // Keep descending while the chosen tab has a non-empty submenu; otherwise that
                    // tab is the leaf.
                    if (!menu.getMenuTabs().isEmpty()) {
                        continue;
                    }
                    if (topTab == null) {
                        topTab = currentTab;
                    }
                    this.finalTab = currentTab;
                } else if (!menu.getMenuTabs().isEmpty()) {
                    this.openPath.put(level, currentTabPosition);
                    // The listener reports (level, position) but onTabChanged takes (position,
                    // level), hence the swapped order.
                    this.menuList.add(menu, level, currentTabPosition, new OnTabClickListener() {
                        @Override
                        public void onClick(int level, int position) {
                            onTabChanged(position, level);
                        }
                    });
                    currentTab = menu.getMenuTabs().get(currentTabPosition);
                    menu = menu.getMenuTabs().get(currentTabPosition).getMenu();
                    if (topTab == null) {
                        topTab = currentTab;
                    }
                    level++;
                    continue;
                } else {
                    // The menu reached is empty, so the tab that led to it is the final tab.
                    this.finalTab = currentTab;
                }
                break;
            }
            // Clears leftover entries from a deeper earlier path. For example, opening {0=1} where
            // tab 1 leads to a leaf at level 1 ends at level 2, and any old keys of 2 or more are
            // removed.
            updateOpenPath(level);
        } else {
            // A null or empty root clears all selection state.
            this.openPath.clear();
            this.menuList.clear();
            this.finalTab = null;
        }
    }

    /**
     * Relies on the tab having a parent menu. Only the tab's position and its parent menu's level
     * are passed on, so the tab at that position in the menu shown at that level is selected. The
     * final tab then becomes whatever the reopened path ends on; if the position is already
     * selected, the tab passed in stays as the final tab.
     */
    public void setFinalTab(Tab finalTab) {
        this.finalTab = finalTab;
        onTabChanged(this.finalTab.getPosition(), this.finalTab.getParentMenu().getLevel());
    }

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.onTabChangedListener = onTabChangedListener;
    }

}
