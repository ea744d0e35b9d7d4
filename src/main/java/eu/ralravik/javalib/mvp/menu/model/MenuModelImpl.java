/*
 * Menu model that keeps the selected tab, a data provider and two listeners, and reloads whenever
 * any of them is set. Each setter stores its value and calls callOnLoadFinished. That method asks
 * the provider for the menu if a menu listener exists and for tab data if a tab data listener
 * exists. Nothing is requested while the provider is null.
 */
package eu.ralravik.javalib.mvp.menu.model;

import eu.ralravik.javalib.tabMenu.Menu;

public class MenuModelImpl<T, D> implements MenuModelUpdater<T, D> {

    private T currentTab;
    private MenuModelDataProvider<T, D> menuModelDataProvider;
    private MenuModelListener menuModelListener;
    private TabDataListener<T, D> tabDataListener;

    private void callOnLoadFinished() {
        if(menuModelDataProvider != null) {
            if(menuModelListener != null) {
                menuModelDataProvider.getMenu(currentTab, new MenuModelDataProvider.MenuListener<T>() {
                    @Override
                    public void onLoadFinished(T tab, Menu tabBar) {
                        // Menu replies are forwarded without checking which tab they belong to.
                        menuModelListener.onLoadFinished(tabBar);
                    }
                });
            }
            if(tabDataListener != null) {
                menuModelDataProvider.getDataForTab(currentTab, new MenuModelDataProvider.DataListener<T, D>() {
                    @Override
                    public void onLoadFinished(T tab, D data) {
                        // Tab data replies are dropped unless their tab is still the current one,
                        // compared by reference, so a late reply for a tab that was left never
                        // reaches the listener.
                        if(currentTab == tab) {
                            tabDataListener.onLoadFinished(new TabDataImpl<>(tab, data));
                        }
                    }
                });
            }
        }
    }

    @Override
    public T getSelectedTab() {
        return currentTab;
    }

    /**
     * can be null, but this object has no data then
     * @param provider
     */
    @Override
    public void setData(MenuModelDataProvider<T, D> provider) {
        this.menuModelDataProvider = provider;
        callOnLoadFinished();
    }

    @Override
    public void setMenuListener(MenuModelListener listener) {
        this.menuModelListener = listener;
        callOnLoadFinished();
    }

    /**
     * tab can be null, but this object has no data then
     * @param tab
     */
    @Override
    public void setSelectedTab(T tab) {
        this.currentTab = tab;
        callOnLoadFinished();
    }

    @Override
    public void setTabDataListener(TabDataListener<T, D> listener) {
        this.tabDataListener = listener;
        callOnLoadFinished();
    }
}
