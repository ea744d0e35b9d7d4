package eu.ralravik.RalraVik_cz.view.tabMenu;

import android.view.ViewGroup;

import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.OnTabClickListener;

public interface MenuView {

    /**
     *  View is created from given menu and shifted to given level of tabMenu
     */
    public MenuTabListableImpl initTabs( Menu menu, int pos, int level, OnTabClickListener listener);

    /**
     * Select tab.
     */
    public void selectTab(ViewGroup tab);

    /**
     * Unselect tab.
     */
    public void unselectTab(ViewGroup tab);
}
