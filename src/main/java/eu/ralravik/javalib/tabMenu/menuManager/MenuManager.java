package eu.ralravik.javalib.tabMenu.menuManager;

import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.MenuFactory;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.List;
import java.util.Map;

/**
 * Builds a menu in scheme order from the scheme ids that have a config; an id without a config is
 * left out together with its subtree. Tabs keep the submenus they already have (e.g. draw rounds).
 */
public class MenuManager {

    private final Menu menu;

    MenuManager(MenuScheme scheme, Map<TabSchemeItem.Id, TabConfig> tabs) {
        menu = MenuFactory.make();
        fill(menu, 0, scheme.getItems(), tabs);
    }

    private void fill(Menu parent, int level, List<TabSchemeItem> items, Map<TabSchemeItem.Id, TabConfig> tabs) {
        // The level is set on each menu as it is filled: 0 for the top menu, 1 for its tabs'
        // submenus, and so on.
        parent.setLevel(level);
        for (TabSchemeItem item : items) {
            TabConfig config = tabs.get(item.getId());
            // With no config, the whole subtree is skipped, even if some children have configs.
            if (config == null) {
                continue;
            }
            Tab tab = config.getTab();
            // The title and scheme id from the config overwrite any already set on the tab.
            tab.setTitle(config.getTitle());
            tab.setTabSchemeId(item.getId());
            parent.addTab(tab);
            // Fills the tab's existing menu, so scheme children are added after the tabs already
            // in it.
            fill(tab.getMenu(), level + 1, item.getChildren(), tabs);
        }
    }

    public Menu getMenu() {
        return menu;
    }
}
