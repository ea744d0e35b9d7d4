package eu.ralravik.javalib.tabMenu;

/**
 * Makes menus.
 */
public final class MenuFactory {

    private MenuFactory() {
    }

    /**
     * A top-level menu, with no parent tab.
     */
    public static Menu make() {
        return make(null);
    }

    /**
     * Makes a submenu under parentTab. Passing null gives a top-level menu.
     */
    public static Menu make(Tab parentTab) {
        return new MenuImpl(parentTab);
    }
}
