/*
 * Keeps an ordered list of tabs under one parent tab and holds each tab's position, back-reference
 * and default flag consistent with that list. A tab's position is always its index, so
 * getDefaultTab can look a tab up by the position that getDefaultTabPosition returns. The level is
 * stored here but only set from outside.
 */
package eu.ralravik.javalib.tabMenu;

import java.util.ArrayList;

class MenuImpl implements Menu {

    /**
     * The list order defines the tab positions 0..n-1.
     */
    private ArrayList<Tab> menuTabs;
    private final Tab parentTab;
    private int level = 0;

    public MenuImpl(Tab parentTab) {
        this.menuTabs = new ArrayList<Tab>();
        this.parentTab = parentTab;
    }

    public void addTab(Tab tab) {
        // The size before the add is the new index, so positions stay zero-based and contiguous.
        tab.setPosition(this.menuTabs.size());
        tab.setParentMenu(this);
        this.menuTabs.add(tab);
        // The first tab added becomes the default automatically.
        if (this.menuTabs.size() == 1) {
            this.setDefaultTab(tab);
        }
    }

    public Tab getDefaultTab() {
        if (this.menuTabs.size() == 0) {
            return null;
        } else {
            return this.menuTabs.get(this.getDefaultTabPosition());
        }
    }

    /**
     * Returns the position of the first tab flagged default; if none is flagged, or the list is
     * empty, it falls back to 0.
     */
    public int getDefaultTabPosition() {
        if (!menuTabs.isEmpty()) {
            for (Tab tab : menuTabs) {
                if (tab.getIsDefault()) {
                    return tab.getPosition();
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the internal list, not a copy.
     */
    public ArrayList<Tab> getMenuTabs() {
        return menuTabs;
    }

    public Tab getParentTab() {
        return parentTab;
    }

    public boolean hasSubMenu() {
        // Only the first tab is checked, so a submenu under a later tab alone gives false.
        if (!menuTabs.isEmpty()) {
            return menuTabs.get(0).hasSubmenu();
        }
        return false;
    }

    public boolean hasTab(Tab tab) {
        return this.menuTabs.contains(tab);
    }

    /**
     * Renumbers the remaining tabs from 0. If the removed tab was the default, the tab now at
     * index 0 inherits the flag. For example, with A(0), B(1, default) and C(2), removing B leaves
     * A(0, default) and C(1).
     */
    public void removeTab(Tab tab) {
        tab.setParentMenu(null);
        int position = 0;
        boolean wasDefault = tab.getIsDefault();
        menuTabs.remove(tab);
        for (Tab currentTab : menuTabs) {
            if (wasDefault && position == 0) {
                currentTab.setIsDefault(true);
            }
            currentTab.setPosition(position++);
        }
    }

    /**
     * Compares by identity. A tab that is not in this list clears the default flag on every tab.
     */
    public void setDefaultTab(Tab tab) {
        for (Tab currentTab : this.menuTabs) {
            currentTab.setIsDefault(tab == currentTab);
        }
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }
}
