package eu.ralravik.javalib.mvp.menu.model;

/**
 * Menu model whose data provider can be replaced.
 */
public interface MenuModelUpdater<T, D> extends MenuModel<T, D> {
    /**
     * Swaps the source the model loads its menu and tab data from.
     */
    void setData(MenuModelDataProvider<T, D> provider);
}
