/*
 * View contract that takes MenuData as its content and a MenuViewListener for tab selection.
 */
package eu.ralravik.javalib.mvp.menu.view;

import eu.ralravik.javalib.mvp.View;
import eu.ralravik.javalib.mvp.menu.model.MenuData;
import eu.ralravik.javalib.mvp.menu.model.MenuViewListener;

public interface MenuView extends View<MenuData, MenuViewListener> {
}
