/*
 * Mediates between a menu model, a menu view and a tab contents view through one mutable
 * MenuDataImpl that holds the loaded menu and an open path map of Integer to Integer. onLoad must
 * run first: it restores the path saved by onSave and attaches the four anonymous listeners, each
 * of which only forwards to a private handler. A finished menu load recomputes the path from the
 * model's selected tab, then resets it to empty if the validator rejects it, before updating the
 * menu view. Selecting a tab clears the contents view, recomputes the path and passes the
 * selection to the model, while loaded tab data goes straight to the contents view.
 */
package eu.ralravik.javalib.mvp.menu.presenter;

import eu.ralravik.javalib.dependency.State;
import eu.ralravik.javalib.mvp.Presenter;
import eu.ralravik.javalib.mvp.menu.model.MenuDataImpl;
import eu.ralravik.javalib.mvp.menu.model.MenuModel;
import eu.ralravik.javalib.mvp.menu.model.MenuModelListener;
import eu.ralravik.javalib.mvp.menu.model.MenuViewListener;
import eu.ralravik.javalib.mvp.menu.model.TabData;
import eu.ralravik.javalib.mvp.menu.model.TabDataListener;
import eu.ralravik.javalib.mvp.menu.model.TabOpenPathTracker;
import eu.ralravik.javalib.mvp.menu.view.MenuView;
import eu.ralravik.javalib.mvp.menu.view.TabsContentView;
import eu.ralravik.javalib.mvp.menu.view.TabsContentViewListener;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.tools.MenuOpenPathValidator;

import java.util.HashMap;
import java.util.Map;

/**
 * This class handles actions between View and Model.
 */
public class MenuPresenterImpl<S> implements Presenter<S> {

    /**
     * Key under which onSave stores the open path and onLoad reads it back.
     */
    private static final String ARG_MENU_OPEN_PATH = "ARG_MENU_OPEN_PATH";

    private final MenuView menuView;
    private final TabsContentView tabsContentView;
    private final MenuModel<Tab, ?> menuModel;
    private final TabOpenPathTracker tabOpenPathTracker;

    /**
     * Consulted after every menu load; a path it rejects is replaced with an empty map.
     */
    private MenuOpenPathValidator openPathValidator;

    /**
     * Shared state read by every handler and passed whole to menuView.update; most handlers
     * replace its path map, but selectTabInMenu changes it in place.
     */
    private final MenuDataImpl menuData;

    /**
     * These listeners exist from construction but are attached only in onLoad, so no callback
     * reaches the handlers before then.
     */
    private MenuModelListener menuModelListener = new MenuModelListener() {
        @Override
        public void onLoadFinished(Menu menu) {
            MenuPresenterImpl.this.onMenuLoaded(menu);
        }
    };

    private MenuViewListener<Tab> menuViewListener = new MenuViewListener<Tab>() {
        @Override
        public void onTabSelected(Tab previousTab, Tab selectedTab) {
            MenuPresenterImpl.this.onMenuTabSelected(previousTab, selectedTab);
        }
    };

    private TabDataListener tabDataListener = new TabDataListener() {
        @Override
        public void onLoadFinished(TabData data) {
            MenuPresenterImpl.this.onTabDataLoaded(data);
        }
    };

    private TabsContentViewListener tabsContentListener = new TabsContentViewListener() {
        @Override
        public void onSelectTabInMenu(int position) {
            MenuPresenterImpl.this.selectTabInMenu(position);
        }
    };

    public MenuPresenterImpl(MenuView menuView, TabsContentView tabsContentView, MenuModel<Tab, ?> menuModel, TabOpenPathTracker tabOpenPathTracker, MenuOpenPathValidator openPathValidator) {
        this.menuView = menuView;
        this.tabsContentView = tabsContentView;
        this.menuModel = menuModel;
        this.tabOpenPathTracker = tabOpenPathTracker;
        this.openPathValidator = openPathValidator;
        menuData = new MenuDataImpl();
        // Starts with an empty path; onLoad later replaces it with the saved map or a fresh one.
        menuData.setOpenPath(new HashMap<Integer, Integer>());
    }

    private void onMenuLoaded(Menu menu) {
        menuData.setMenu(menu);

        // Calculate open path using model tab
        Tab selectedTabModel = menuModel.getSelectedTab();
        // With no selected tab in the model, the path restored in onLoad is kept and only
        // validated.
        if (selectedTabModel != null) {
            // Copied into a new HashMap so the put in selectTabInMenu changes this presenter's
            // map, not the tracker's.
            menuData.setOpenPath(new HashMap<>(tabOpenPathTracker.getOpenPath(menu, selectedTabModel, selectedTabModel)));
        }

        // A path that does not fit the menu, for example one restored for a menu that has since
        // changed, falls back to empty rather than reaching the view.
        if (!openPathValidator.isValid(menuData.menu(), menuData.openPath())) {
            menuData.setOpenPath(new HashMap<Integer, Integer>());
        }

        menuView.update(menuData);
    }

    private void onMenuTabSelected(Tab previousTab, Tab selectedTab) {
        // The list is cleared first, so the old tab's items are gone before the new selection
        // reaches the model.
        tabsContentView.clearList();
        menuData.setOpenPath(new HashMap<>(tabOpenPathTracker.getOpenPath(menuData.menu(), previousTab, selectedTab)));
        menuModel.setSelectedTab(selectedTab);
    }

    private void onTabDataLoaded(TabData data) {
        tabsContentView.update(data);
    }

    private void selectTabInMenu(int index) {
        Map<Integer, Integer> openPath = menuData.openPath();
        // Writes index at key size minus one, or key 0 when empty: with the path {0:2, 1:5} the
        // size is 2, so key 1 is replaced by index; with an empty path, key 0 is added. This
        // targets the deepest level only while keys run from 0 without gaps.
        openPath.put(openPath.isEmpty() ? 0 : openPath.size() - 1, index);
        menuView.update(menuData);
    }


    @Override
    public void onLoad(State<S> state) {
        // Both onLoad and onSave reject a null state with IllegalArgumentException.
        if (state == null) {
            throw new IllegalArgumentException("PresenterState can't be null!");
        }

        // The cast matches what onSave stores under this key; when nothing is stored, the path
        // starts empty.
        HashMap<Integer, Integer> openPath = (HashMap<Integer, Integer>) state.getSerializable(ARG_MENU_OPEN_PATH);
        if (openPath == null) {
            openPath = new HashMap<>();
        }
        menuData.setOpenPath(openPath);

        // Listeners are attached only after the path is restored, so a menu load callback sees the
        // restored path.
        menuModel.setMenuListener(menuModelListener);
        menuModel.setTabDataListener(tabDataListener);

        menuView.setListener(menuViewListener);
        tabsContentView.setListener(tabsContentListener);
    }


    @Override
    public void onSave(State<S> state) {
        if (state == null) {
            throw new IllegalArgumentException("PresenterState can't be null!");
        }

        // Stores a copy, so later puts on the live map do not change the saved state.
        state.putSerializable(ARG_MENU_OPEN_PATH, new HashMap<>(menuData.openPath()));
    }

}
