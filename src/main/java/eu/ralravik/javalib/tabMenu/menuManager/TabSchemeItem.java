package eu.ralravik.javalib.tabMenu.menuManager;

import java.util.Arrays;
import java.util.List;

/**
 * A node of a menu scheme: the id of a tab and the ids of the tabs in its submenu.
 */
public class TabSchemeItem {

    /**
     * The order here does not decide menu order. MenuScheme item order does.
     */
    public enum Id {
        STANDINGS, RESULTS, FIXTURES,
        LIVE_TABLE,
        TABLE_GROUP, TABLE, TABLE_HOME, TABLE_AWAY,
        TABLE_FORM, TABLE_FORM_5, TABLE_FORM_10, TABLE_FORM_15, TABLE_FORM_20, TABLE_FORM_25, TABLE_FORM_30,
        TOP_SCORERS, DRAW
    }

    private final Id id;
    private final List<TabSchemeItem> children;

    public TabSchemeItem(Id id, TabSchemeItem... children) {
        this.id = id;
        // A fixed-size list. Passing no children gives an empty list, making this item a leaf.
        this.children = Arrays.asList(children);
    }

    public Id getId() {
        return id;
    }

    public List<TabSchemeItem> getChildren() {
        return children;
    }
}
