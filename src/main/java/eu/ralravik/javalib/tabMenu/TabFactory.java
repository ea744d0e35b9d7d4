/*
 * Creates tabs as TabImpl instances, with or without a tag, so callers get a Tab without naming
 * TabImpl.
 */
package eu.ralravik.javalib.tabMenu;

/**
 * Makes tabs.
 */
public final class TabFactory {

    private TabFactory() {
    }

    public static Tab make(String title) {
        return new TabImpl(title);
    }

    public static Tab make(String title, Object tag) {
        return new TabImpl(title, tag);
    }
}
