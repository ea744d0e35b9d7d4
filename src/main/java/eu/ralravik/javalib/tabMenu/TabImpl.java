/*
 * A titled tab that creates its submenu lazily through MenuFactory on first request. Its parent
 * menu sets the tab's position and parent link. It can rebuild the level-to-position path from
 * itself up to the root by alternating between parent menus and their parent tabs.
 */
package eu.ralravik.javalib.tabMenu;

import eu.ralravik.javalib.tabMenu.menuManager.TabSchemeItem;

import java.util.HashMap;
import java.util.Map;

class TabImpl implements Tab {

    /**
     * Stored as given; no meaning is applied here.
     */
    private int background;

    private Menu menu;

    private Menu parentMenu;

    private int position = 0;

    private TabSchemeItem.Id tabSchemeId;

    private String title;

    private Object tag;

    private boolean isDefault = false;

    /**
     * Create new tab instance
     *
     * @param title {@link #setTitle(String) }
     */
    public TabImpl(String title) {
        this.title = title;
    }

    /**
     * Create new tab instance
     *
     * @param title {@link #setTitle(String) }
     * @param tag   the tag
     */
    public TabImpl(String title, Object tag) {
        this(title);
        this.tag = tag;
    }

    public int getBackground() {
        return background;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    /**
     * Created on first access, so every tab ends up with a menu object once asked, even if that
     * menu stays empty.
     */
    public Menu getMenu() {
        if (menu == null) {
           menu = MenuFactory.make(this);
        }
        return menu;
    }

    @Override
    public int getMenuLevel() {
        // A tab not yet added to a menu reports level 0.
        return parentMenu == null ? 0 : parentMenu.getLevel();
    }

    /**
     * Requires a parent menu; without one, the call on the next line would throw. The map starts
     * with this tab's own level and position. It then climbs through ancestor tabs, stopping after
     * recording a level-0 ancestor or reaching a tab without a parent menu. For example, a tab at
     * position 2 in a level-1 menu whose parent tab sits at position 0 of the level-0 menu gives
     * {1=2, 0=0}.
     */
    public Map<Integer, Integer> getOpenPath() {
        Map<Integer, Integer> openPath = new HashMap<Integer, Integer>();
        openPath.put(getMenuLevel(), getPosition());
        Tab currentTab = getParentMenu().getParentTab();
        if(currentTab != null) {
            Menu currentParentMenu = currentTab.getParentMenu();
            // An ancestor tab with no parent menu is not recorded.
            while(currentTab != null && currentParentMenu != null) {
                openPath.put(currentTab.getMenuLevel(), currentTab.getPosition());
                if(currentTab.getMenuLevel() == 0) {
                    return openPath;
                }
                currentTab = currentParentMenu.getParentTab();
                if (currentTab != null) {
                    currentParentMenu = currentTab.getParentMenu();
                }
            }
        }
        return openPath;
    }

    public Menu getParentMenu() {
        return parentMenu;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public TabSchemeItem.Id getTabSchemeId() {
        return tabSchemeId;
    }

    public Object getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Calls getMenu, so checking for a submenu also creates an empty one when none exists yet.
     */
    public boolean hasSubmenu() {
        return !this.getMenu().getMenuTabs().isEmpty();
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public void setParentMenu(Menu parentMenu) {
        this.parentMenu = parentMenu;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void setTabSchemeId(TabSchemeItem.Id tabSchemeId) {
        this.tabSchemeId = tabSchemeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
