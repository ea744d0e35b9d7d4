/*
 * Wraps a left-side SlidingMenu as the sport menu, attached to the activity window, with the
 * menu_drawer_list ListView from the sport_menu_list layout as its content. The constructor sets
 * up the menu, and every other method uses the sportMenu or listView it fills in, so none can run
 * before it. setListener gives the list view to the state listener and forwards the menu's open
 * and close events to it. Saving and restoring instance state goes through the list view.
 */
package eu.ralravik.RalraVik_cz.view.sidemenu;

import android.app.Activity;
import android.os.Parcelable;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;

class SlidingMenuImpl extends MenuImpl.AbstractMenu{

    /**
     * Both sizes are compared in dp: the menu gets a fixed width of 300 when it still leaves at
     * least the 56 offset of content visible.
     */
    private static final int MENU_BEHIND_WIDTH = 300;
    private static final int MENU_OFFSET = 56;


    public SlidingMenuImpl(Activity activity) {

        sportMenu = new SlidingMenu(activity);
        sportMenu.setMode(SlidingMenu.LEFT);
        // Example: if the converted display width is 400, 400 - 56 = 344 > 300, so the menu is 300
        // wide. If it is 320, 264 is not above 300, so the behind offset is used and the menu
        // takes all but 56 of the screen.
        if((int) Common.pixelsToDp(Common.getDisplayWidth()) - MENU_OFFSET > MENU_BEHIND_WIDTH){
            sportMenu.setBehindWidth(Common.dimensionToPx(MENU_BEHIND_WIDTH));
        }else{
            sportMenu.setBehindOffset(Common.dimensionToPx(MENU_OFFSET));
        }
        sportMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        sportMenu.setShadowWidthRes(R.dimen.shadow_width);
        sportMenu.setShadowDrawable(R.drawable.sport_menu_shadow);
        sportMenu.setBehindScrollScale(0);
        sportMenu.setFadeEnabled(false);
        sportMenu.attachToActivity(activity, SlidingMenu.SLIDING_WINDOW);
        sportMenu.setMenu(R.layout.sport_menu_list);


        // getMenu only returns the inflated layout after setMenu, so this lookup has to come after
        // it.
        listView = (ListView) sportMenu.getMenu().findViewById(R.id.menu_drawer_list);
    }
    private final ListView listView;
    @Override
    public void disable() {
        // Touch mode NONE only stops touches on the content from dragging the menu open; enable
        // restores full-screen dragging.
        sportMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    }

    @Override
    public void enable() {
        sportMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public void close() {
        // The true argument animates the slide back to the content; closeWithoutAnim passes false
        // to jump there at once.
        sportMenu.showContent(true);
    }

    @Override
    public void toggle() {
        sportMenu.toggle(true);

    }

    protected SlidingMenu sportMenu;

    @Override
    void setListener(MenuImpl.MenuStateListener l) {
        l.setSportListView(listView);
        final MenuImpl.MenuStateListener ml = l;
        sportMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                ml.onMenuOpen();
            }
        });
        // The listener is told the menu is open only when opening has finished, not when it
        // starts.
        sportMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                ml.setIsOpened(true);
            }
        });
        // The open flag is cleared as soon as closing starts and again when it ends, so the
        // listener never sees the menu as open while it is closing.
        sportMenu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                ml.setIsOpened(false);
            }
        });
        sportMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                ml.setIsOpened(false);
            }
        });
    }

    @Override
    public void closeWithoutAnim() {
        sportMenu.showContent(false);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The saved state is the list view's own, such as its scroll position, so it only fits
        // this menu's list.
        listView.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return listView.onSaveInstanceState();
    }
}
