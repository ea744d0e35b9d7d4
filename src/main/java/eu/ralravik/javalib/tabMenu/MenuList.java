/*
 * Declares how the visual rows of a tab menu are added, removed, selected, counted and cleared by
 * level.
 */
package eu.ralravik.javalib.tabMenu;

public interface MenuList {

    public void add(Menu menu, int level, int parentPosition, OnTabClickListener onTabClickListener);

    public void remove(int level);

    public void selectTab(int level, int position);

    public void unselectTab(int level, int position);

    public int getSize();

    public void clear();

}
