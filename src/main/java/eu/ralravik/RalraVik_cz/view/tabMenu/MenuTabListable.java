package eu.ralravik.RalraVik_cz.view.tabMenu;

import android.view.ViewGroup;

/**
 * One tab strip of a tab menu.
 */
public interface MenuTabListable {
    /**
     * Layout resource ids: one for the strip and one for each tab on it.
     */
    int getLayoutResource();

    int getTabLayoutResource();

    int getBackgroundResource();

    void setBackgroundResource(int backgroundResource);

    ViewGroup getContainer();
}
