/*
 * Maps the four toolbar tabs to positions 0 to 3 and translated labels, with lookups in both
 * directions that return null when nothing matches.
 */
package eu.ralravik.RalraVik_cz.utils;

import eu.ralravik.RalraVik_cz.Translate;

public enum TabTypes {
    /**
     * Labels are fetched once, when the enum is first initialized, so getTypeByTabName only
     * matches text translated at that moment.
     */
    MATCHES(0, Translate.get("TRANS_PORTABLE_TOOLBAR_MATCHES")),
    LIVE_MATCHES(1, Translate.get("TRANS_PORTABLE_TOOLBAR_LIVE")),
    MYGAMES(2, Translate.get("TRANS_PORTABLE_TOOLBAR_MYGAMES")),
    TABLES(3, Translate.get("TRANS_PORTABLE_TOOLBAR_STANDINGS"));

    private int tabPosition;
    private String tabString;

    TabTypes(int tabPosition, String tabString) {
        this.tabPosition = tabPosition;
        this.tabString = tabString;
    }

    public static TabTypes getTypeByPosition(int tabPosition) {
        for (TabTypes tabTypes : values()) {
            if (tabTypes.tabPosition == tabPosition) return tabTypes;
        }
        return null;
    }

    public static TabTypes getTypeByTabName(String tabName) {
        for (TabTypes tabTypes : values()) {
            if (tabTypes.tabString.equals(tabName)) return tabTypes;
        }
        return null;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public String getTabString() {
        return tabString;
    }
}
