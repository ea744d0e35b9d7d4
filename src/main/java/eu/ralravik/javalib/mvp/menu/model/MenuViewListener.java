/*
 * Told the previously and the newly selected tab when the selection changes.
 */
package eu.ralravik.javalib.mvp.menu.model;

public interface MenuViewListener<T> {
    void onTabSelected(T previousTab, T selectedTab);
}
