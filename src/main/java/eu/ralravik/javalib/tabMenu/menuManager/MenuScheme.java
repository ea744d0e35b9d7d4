package eu.ralravik.javalib.tabMenu.menuManager;

import eu.ralravik.javalib.tabMenu.menuManager.TabSchemeItem.Id;

import java.util.Arrays;
import java.util.List;

/**
 * The fixed order and nesting of the tabs of a menu.
 */
public class MenuScheme {

    private final List<TabSchemeItem> items;

    public MenuScheme(TabSchemeItem... items) {
        // Arrays.asList gives a fixed-size list backed by the array, so adding or removing items
        // throws.
        this.items = Arrays.asList(items);
    }

    public List<TabSchemeItem> getItems() {
        return items;
    }

    /**
     * Builds new items on every call, so the two schemes never share item objects.
     */
    private static TabSchemeItem[] standingsItems() {
        return new TabSchemeItem[]{
                new TabSchemeItem(Id.LIVE_TABLE),
                new TabSchemeItem(Id.TABLE_GROUP,
                        new TabSchemeItem(Id.TABLE),
                        new TabSchemeItem(Id.TABLE_HOME),
                        new TabSchemeItem(Id.TABLE_AWAY)),
                new TabSchemeItem(Id.TABLE_FORM,
                        new TabSchemeItem(Id.TABLE_FORM_5),
                        new TabSchemeItem(Id.TABLE_FORM_10),
                        new TabSchemeItem(Id.TABLE_FORM_15),
                        new TabSchemeItem(Id.TABLE_FORM_20),
                        new TabSchemeItem(Id.TABLE_FORM_25),
                        new TabSchemeItem(Id.TABLE_FORM_30)),
                new TabSchemeItem(Id.TOP_SCORERS),
                new TabSchemeItem(Id.DRAW)
        };
    }

    /**
     * Standings tabs: live table, tables (overall, home, away), form tables, top scorers, draw.
     */
    public static MenuScheme standingsMenuFactory() {
        return new MenuScheme(standingsItems());
    }

    /**
     * League page tabs: standings with the standings tabs under it, results, fixtures.
     */
    public static MenuScheme leaguePageMenuFactory() {
        // The same standings tabs sit one level deeper here, under STANDINGS, at levels 1 and 2
        // instead of 0 and 1.
        return new MenuScheme(
                new TabSchemeItem(Id.STANDINGS, standingsItems()),
                new TabSchemeItem(Id.RESULTS),
                new TabSchemeItem(Id.FIXTURES));
    }
}
