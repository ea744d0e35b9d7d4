/*
 * Callback that receives the menu once the model has loaded it.
 */
package eu.ralravik.javalib.mvp.menu.model;

import eu.ralravik.javalib.tabMenu.Menu;

public interface MenuModelListener {
    void onLoadFinished(Menu menu);
}
