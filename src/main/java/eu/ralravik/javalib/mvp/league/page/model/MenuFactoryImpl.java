/*
 * Builds the league page menu by passing the league page menu scheme and the given tab
 * configurations to ManagerFactory, then returns that manager's menu. Nothing is kept here between
 * calls.
 */
package eu.ralravik.javalib.mvp.league.page.model;

import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.menuManager.ManagerFactory;
import eu.ralravik.javalib.tabMenu.menuManager.MenuScheme;
import eu.ralravik.javalib.tabMenu.menuManager.TabConfig;
import eu.ralravik.javalib.tabMenu.menuManager.TabSchemeItem;

import java.util.HashMap;

/**
 * Builds the league page menu: standings (with its tabs), results and fixtures.
 */
public class MenuFactoryImpl implements LeaguePageMenuDataProvider.MenuFactory {

    @Override
    public Menu getMenu(HashMap<TabSchemeItem.Id, TabConfig> tabs) {
        return ManagerFactory.make(MenuScheme.leaguePageMenuFactory(), tabs).getMenu();
    }
}
