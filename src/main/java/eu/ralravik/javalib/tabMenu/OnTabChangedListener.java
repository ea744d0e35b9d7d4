package eu.ralravik.javalib.tabMenu;

/**
 * A listener for selection changes at any level of the menu tree.
 */
public interface OnTabChangedListener {

    /**
     * Called with the deepest open tab after the selection changed.
     */
    public void onTabChanged(Tab finalTab);

}
