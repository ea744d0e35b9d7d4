/*
 * Keeps the tab rows of a multi-level tab menu, one MenuTabListableImpl per level, in a map keyed
 * by level. add has the MenuView build the row and replaces any row already stored at that level.
 * selectTab and unselectTab find a tab by level and position in that row's tabhost and let the
 * MenuView change how it looks.
 */
package eu.ralravik.RalraVik_cz.view.tabMenu;

import android.view.ViewGroup;

import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.MenuList;
import eu.ralravik.javalib.tabMenu.OnTabClickListener;

import java.util.HashMap;

public class MenuListImpl implements MenuListGetter, MenuList {

    //menus by level
    private HashMap<Integer, MenuTabListableImpl> menuList;

    private final MenuView menuView;


    public MenuListImpl(MenuView menuView){
        this.menuView = menuView;
        // clear creates the map, so it is never null after construction.
        clear();
    }

    @Override
    public void add(Menu menu, int level, int pos, OnTabClickListener listener) {
        menuList.put(level, menuView.initTabs(menu, pos, level, listener));
    }

    @Override
    public void clear() {
        menuList = new HashMap<>();
    }

    @Override
    public HashMap<Integer, MenuTabListableImpl> getMenuList() {
        // Returns the live map, so changes made by the caller change this list.
        return menuList;
    }

    @Override
    public int getSize() {
        return menuList.size();
    }

    @Override
    public void remove(int level) {
        menuList.remove(level);
    }

    @Override
    public void selectTab(int level, int pos) {
        // The level must have been added, otherwise get returns null and this throws a
        // NullPointerException.
        menuView.selectTab((ViewGroup) menuList.get(level).tabhost.getChildAt(pos));
    }

    @Override
    public void unselectTab(int level, int pos) {
        menuView.unselectTab((ViewGroup) menuList.get(level).tabhost.getChildAt(pos));
    }


}
