/*
 * Loads a tab's menu and its data through callbacks; each callback gets back the requested tab
 * along with the result.
 */
package eu.ralravik.javalib.mvp.menu.model;

import eu.ralravik.javalib.tabMenu.Menu;

public interface MenuModelDataProvider<T, D> {

    void getMenu(T tab, MenuListener listener);

    void getDataForTab(T tab, DataListener<T, D> listener);

    interface MenuListener<T> {
        void onLoadFinished(T tab, Menu tabBar);
    }

    interface DataListener<T, D> {
        void onLoadFinished(T tab, D data);
    }
}
