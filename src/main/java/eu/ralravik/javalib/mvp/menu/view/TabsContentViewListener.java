package eu.ralravik.javalib.mvp.menu.view;

/**
 * Reports selections from the content view back to the menu.
 */
public interface TabsContentViewListener {
    /**
     * Selects the tab at the given position on the deepest menu level.
     */
    void onSelectTabInMenu(int position);
}
