package eu.ralravik.javalib.tabMenu;

import eu.ralravik.javalib.tabMenu.menuManager.TabSchemeItem;

import java.util.Map;

/**
 * The Tab interface
 */
public interface Tab {

    /**
     * Returns the tab background
     *
     * @return the tab background
     */
    public int getBackground() ;

    /**
     * True for the tab a menu opens on when no position is given for its level.
     */
    public boolean getIsDefault();

    /**
     * Returns the menu under tab. If not exist, create the new menu.
     *
     * @return The menu
     */
    public Menu getMenu();

    /**
     * Returns the level of menu under tab.
     */
    public int getMenuLevel();

    /**
     * Maps menu level to the tab position chosen at that level, from this tab up to level 0.
     */
    public Map<? extends Integer, ? extends Integer> getOpenPath();

    public Menu getParentMenu();

    /**
     * Index of the tab within its parent menu, kept in step by the menu on add and remove.
     */
    public int getPosition();

    public TabSchemeItem.Id getTabSchemeId();

    /**
     * Returns the usabled tag
     *
     * @return The tag
     */
    public Object getTag();

    /**
     * Returns the title
     *
     * @return The title
     */
    public String getTitle();

    /**
     * @see {@link eu.ralravik.javalib.tabMenu.Menu#hasSubMenu()}
     */
    public boolean hasSubmenu();

    /**
     * Sets the tab background
     *
     * @param background The tab background
     */
    public void setBackground(int background);

    /**
     * Set through the parent menu so that only one tab per menu is default.
     */
    public void setIsDefault(boolean isDefault);

    public void setParentMenu(Menu parentMenu);

    public void setPosition(int position);


    public void setTabSchemeId(TabSchemeItem.Id tabSchemeId);

    /**
     * Set the title
     *
     * @param title A string title
     */
    public void setTitle(String title);

}
