package eu.ralravik.javalib.mvp.menu.model;

/**
 * Menu model as seen by the presenter: the selected tab T and the listeners for the menu and the
 * tab data D.
 */
public interface MenuModel<T, D> {
    T getSelectedTab();

    void setSelectedTab(T tab);

    void setMenuListener(MenuModelListener listener);

    /**
     * Tab data arrive through this listener, paired with their tab in TabData.
     */
    void setTabDataListener(TabDataListener<T, D> listener);
}
