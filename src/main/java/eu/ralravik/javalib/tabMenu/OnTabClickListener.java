/*
 * Callback for a tab click, given the menu level and the tab's position within that level.
 */
package eu.ralravik.javalib.tabMenu;

public interface OnTabClickListener {

    public void onClick(int level, int position);

}
