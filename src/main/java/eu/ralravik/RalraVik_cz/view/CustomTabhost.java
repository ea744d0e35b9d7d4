/*
 * Builds a tab menu over a container view. makeTabhost wraps the container, activity and tab class
 * in a MenuViewImpl, wraps that in a MenuListImpl, and returns a TabsHelper. TabsHelper builds a
 * TabMenuImpl over the same MenuListImpl and delegates every TabMenu method to it. getMenuList
 * reads the list directly, so both paths share one menu list.
 */
package eu.ralravik.RalraVik_cz.view;

import android.app.Activity;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.view.tabMenu.MenuListGetter;
import eu.ralravik.RalraVik_cz.view.tabMenu.MenuListImpl;
import eu.ralravik.RalraVik_cz.view.tabMenu.MenuTabListable;
import eu.ralravik.RalraVik_cz.view.tabMenu.MenuTabListableImpl;
import eu.ralravik.RalraVik_cz.view.tabMenu.MenuViewImpl;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.OnTabChangedListener;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.TabMenu;
import eu.ralravik.javalib.tabMenu.TabMenuImpl;

import java.util.HashMap;
import java.util.Map;

public class CustomTabhost {

	/**
	 * clazz reaches MenuViewImpl unchanged; what is created from it is decided there.
	 */
	public static TabsHelper makeTabhost(ViewGroup container, Class<? extends MenuTabListable> clazz, Activity activity) {
		MenuViewImpl menuView = new MenuViewImpl(container, activity, clazz);
		MenuListImpl menuList = new MenuListImpl(menuView);
		return new TabsHelper(menuList);
	}

	public static class TabsHelper  implements MenuListGetter, TabMenu {

		final MenuListImpl menuList;
		final TabMenu tabMenu;

		/**
		 * The menu list is kept both here and inside the tab menu, so getMenuList and the TabMenu
		 * methods work on the same list.
		 */
		public TabsHelper(MenuListImpl menuList) {
			this.menuList = menuList;
			this.tabMenu =  new TabMenuImpl(menuList);
		}

		@Override
		public void callOnTabChanged() {
			this.tabMenu.callOnTabChanged();
		}

		@Override
		public void copyOpenPath(Map<Integer, Integer> openPath) {
			this.tabMenu.copyOpenPath(openPath);
		}

		@Override
		public Tab getFinalTab() {
			return this.tabMenu.getFinalTab();
		}

		@Override
		public Menu getMenu() {
			return this.tabMenu.getMenu();
		}

		@Override
		public HashMap<Integer, MenuTabListableImpl> getMenuList() {
			return this.menuList.getMenuList();
		}

		@Override
		public HashMap<Integer, Integer> getOpenPath() {
			return this.tabMenu.getOpenPath();
		}

		@Override
		public Tab getTopTab() {
			return this.tabMenu.getTopTab();
		}

		@Override
		public boolean needRender(Map<Integer, Integer> newOpenPath) {
			// Pure delegation: TabMenuImpl decides whether a new open path needs a re-render.
			return this.tabMenu.needRender(newOpenPath);
		}

		@Override
		public void open(Map<Integer, Integer> openPath, Menu m) {
			this.tabMenu.open(openPath, m);
		}

		@Override
		public void setFinalTab(Tab finalTab) {
			this.tabMenu.setFinalTab(finalTab);
		}

		@Override
		public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
			this.tabMenu.setOnTabChangedListener(onTabChangedListener);
		}
	}

}
