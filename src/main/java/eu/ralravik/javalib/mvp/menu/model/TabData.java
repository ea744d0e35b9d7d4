package eu.ralravik.javalib.mvp.menu.model;

/**
 * A tab and its data.
 */
public interface TabData<T, D> {
    /**
     * Pairs data with its tab, so a receiver can check which tab they are for.
     */
    T tab();

    D data();
}
