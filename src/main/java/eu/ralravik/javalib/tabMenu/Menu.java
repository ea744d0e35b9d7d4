package eu.ralravik.javalib.tabMenu;

import java.util.ArrayList;

/**
 * One level of a tab menu: the tabs under a parent tab.
 */
public interface Menu {

    public void addTab(Tab tab);

    public Tab getDefaultTab();

    /**
     * The index of the default tab within getMenuTabs.
     */
    public int getDefaultTabPosition();

    /**
     * The depth in the tab tree. MenuManager sets 0 for the top menu.
     */
    public int getLevel();

    public ArrayList<Tab> getMenuTabs();

    public Tab getParentTab();

    public boolean hasSubMenu();

    public boolean hasTab(Tab tab);

    public void removeTab(Tab tab);

    public void setDefaultTab(Tab tab);

    public void setLevel(int level);

}
