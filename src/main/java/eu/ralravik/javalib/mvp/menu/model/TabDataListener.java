/*
 * Callback that receives a tab with its data once loaded.
 */
package eu.ralravik.javalib.mvp.menu.model;

public interface TabDataListener<T, D> {
    void onLoadFinished(TabData<T, D> data);
}
