/*
 * Holds one tab row for a level: the inflated container, its tabhost, the Menu and the level,
 * which MenuViewImpl.initTabs sets directly, plus the layout and background resources used to
 * build the row. The background resource starts at a default colour and can be replaced.
 */
package eu.ralravik.RalraVik_cz.view.tabMenu;

import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.javalib.tabMenu.Menu;

public class MenuTabListableImpl implements MenuTabListable {

    // Container all tabs
    protected ViewGroup container;
    //resource of background view
    protected int backgroundResource = R.color.event_detail_tab_default_listitem_bg;
    protected int height;
    protected Menu menu;
    protected int level;
    protected ViewGroup tabhost;

    @Override
    public int getLayoutResource() {
        return R.layout.event_detail_tabs_layout;
    }

    @Override
    public int getTabLayoutResource() {
        return R.layout.detail_tabs_bg;
    }

    @Override
    public int getBackgroundResource() {
        return backgroundResource;
    }

    @Override
    public void setBackgroundResource(int bgId) {
        backgroundResource = bgId;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }
}
