/*
 * Implements the side menu with a support DrawerLayout found among the activity's views, so the
 * layout must contain the drawer, its left panel and the menu list. setListener hands the list to
 * MenuImpl at once and turns drawer open and close events into MenuImpl state updates. Disabling
 * locks the drawer closed. The saved instance state is the list view's own state.
 */
package eu.ralravik.RalraVik_cz.view.sidemenu;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import eu.ralravik.RalraVik_cz.R;

class NavigationDrawerMenuImpl extends MenuImpl.AbstractMenu {

    private DrawerLayout drawerLayout;
    private ViewGroup drawerView;
    private final ListView listView;

    public NavigationDrawerMenuImpl(Activity activity) {
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawerView = (ViewGroup) activity.findViewById(R.id.left_drawer);
        listView = (ListView) activity.findViewById(R.id.menu_drawer_list);
    }


    @Override
    void setListener(final MenuImpl.MenuStateListener listener) {
        listener.setSportListView(listView);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // onMenuOpen runs first to start a data update, and then setIsOpened reattaches or
                // refreshes the current adapter.
                listener.onMenuOpen();
                listener.setIsOpened(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                listener.setIsOpened(false);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void close() {
        drawerLayout.closeDrawer(drawerView);
    }

    @Override
    public void closeWithoutAnim() {
        // Delegates to close(), so the drawer still closes with its usual animation.
        close();
    }

    @Override
    public void disable() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void enable() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        listView.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return listView.onSaveInstanceState();
    }

    @Override
    public void toggle() {
        // Chooses between closing and opening from the drawer's current open state.
        if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        } else {
            drawerLayout.openDrawer(drawerView);
        }
    }
}
