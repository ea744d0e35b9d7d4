/*
 * Vertical LinearLayout that renders a tab menu through a CustomTabhost helper and reports tab
 * changes to a MenuViewListener. init must run first: it stores the comparator and creates the
 * tabhost with this view as its tab-change listener. update opens the given path in the tabhost,
 * rebuilding the child views only when renderMenu detects a change, then calls onTabChanged when
 * the final tab is a different object than before. onTabChanged regenerates the menu if the
 * tabhost asks for it and hands the previous and new final tab to the listener.
 */
package eu.ralravik.RalraVik_cz.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import eu.ralravik.RalraVik_cz.view.CustomTabhost;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.RalraVik_cz.view.tabMenu.MenuTabListableImpl;
import eu.ralravik.javalib.mvp.menu.model.MenuData;
import eu.ralravik.javalib.mvp.menu.model.MenuViewListener;
import eu.ralravik.javalib.mvp.menu.view.MenuComparator;
import eu.ralravik.javalib.mvp.menu.view.MenuView;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.OnTabChangedListener;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.HashMap;
import java.util.Map;

public class MenuViewImpl extends LinearLayout implements MenuView, OnTabChangedListener {

    private MenuViewListener viewListener;
    private CustomTabhost.TabsHelper tabhost;
    private Menu lastMenu;
    private MenuComparator menuComparator;
    private Tab oldFinalTab;
    private Tab finalTab;
    private Map<Integer, Integer> lastOpenPath;

    /**
     * fillView returns the inherited container as is, and viewModel always throws, so callers of
     * this list item must not request a view model.
     */
    public static class MenuTabListable extends MenuTabListableImpl implements TabFragment.TabListableInterface {

        @Override
        public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
            return container;
        }

        @Override
        public ViewType getViewType() {
            return ViewType.DEFAULT;
        }

        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException();
        }
    }

    public MenuViewImpl(Context context) {
        super(context);
    }

    public MenuViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void generateMenu() {
        final HashMap<Integer, MenuTabListableImpl> menuList = tabhost.getMenuList();
        // Children are removed first and the containers re-added, so each call rebuilds the layout
        // from the tabhost's current list.
        removeAllViews();

        final int sz = menuList.size();

        final Tab topTab = tabhost.getTopTab();
        if (topTab != null && topTab.getParentMenu().getMenuTabs().size() > 0) {
            int i = 0;
            // The values loop only counts iterations; containers are fetched by key i, so the map
            // needs keys 0 to sz-1, and the entry with the highest key gets the top tab
            // background, e.g. key 2 when there are three entries.
            for (final MenuTabListableImpl menuTabListable : menuList.values()) {
                final ViewGroup v = menuList.get(i).getContainer();

                if (i + 1 == sz) {
                    v.setBackgroundResource(topTab.getBackground());
                }
                addView(v);
                i++;
            }
        } else {
            // With no top tab or an empty tab list no children are re-added, so the view is left
            // empty.
            requestLayout();
        }

        measureView();
    }

    private void measureView() {
        final ViewGroup.LayoutParams p = getLayoutParams();
        // Measures with the layout params' width and height as exact sizes, so layout params must
        // already be set.
        measure(MeasureSpec.makeMeasureSpec(p.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY));
    }

    private boolean renderMenu(Map<Integer, Integer> openPath, Menu menu) {
        // Rendering is needed when the comparator reports a change, on the first update when no
        // path is stored yet, or when the final tabs of the new and last menu differ.
        return menuComparator.hasChanged(menu, openPath)
                || lastOpenPath == null
                || (lastMenu != null && !menuComparator.compareFinalTabs(menu, lastMenu, openPath));
    }

    public void init(Activity caller, MenuComparator menuComparator) {
        this.menuComparator = menuComparator;
        // prepare custom tabMenu
        tabhost = CustomTabhost.makeTabhost(this, MenuTabListable.class, caller);
        tabhost.setOnTabChangedListener(this);
        setOrientation(VERTICAL);
    }

    @Override
    public void onTabChanged(Tab tag) {
        if (viewListener != null) {
            // Without a listener nothing happens here, not even menu regeneration.
            if (tabhost.needRender(lastOpenPath)) {
                generateMenu();
            }

            viewListener.onTabSelected(oldFinalTab, tag);
        }
    }

    @Override
    public void setListener(MenuViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public void update(MenuData menu) {
        final Map<Integer, Integer> openPath = menu.openPath();
        final Menu menuRendered = menu.menu();

        if (renderMenu(openPath, menuRendered)) {
            lastMenu = menuRendered;
            // The open path is copied so later changes to the caller's map do not affect the next
            // comparison.
            lastOpenPath = new HashMap<>(openPath);
            tabhost.open(openPath, menuRendered);
            generateMenu();
        } else {
            // With no change the previously rendered menu object is reopened on the new path.
            tabhost.open(openPath, lastMenu);
        }

        // Final tabs are compared by reference, so only a different Tab instance fires
        // onTabChanged.
        oldFinalTab = finalTab;
        finalTab = tabhost.getFinalTab();
        if (oldFinalTab != finalTab) {
            onTabChanged(finalTab);
        }

    }
}
