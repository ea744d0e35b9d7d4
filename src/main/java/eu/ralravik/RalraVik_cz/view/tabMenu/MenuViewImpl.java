/*
 * Builds the view for one level of a tab menu. initTabs creates the holder from the given class,
 * inflates its layout and adds one tab view per menu tab with separators and a click listener. It
 * marks the tab at the given position as selected and, when the layout has a scroll view, keeps
 * the left and right scroll indicators in step with the scroll position. selectTab and unselectTab
 * show or hide each tab's selected background.
 */
package eu.ralravik.RalraVik_cz.view.tabMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.AdvancedHorizontalScrollView;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.OnTabClickListener;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;

public class MenuViewImpl implements MenuView {

    private LayoutInflater layoutInflater;
    private ViewGroup viewParent;
    /**
     * Must be MenuTabListableImpl or a subclass with a no-argument constructor, since initTabs
     * creates it by reflection and casts the result.
     */
    private final Class<? extends MenuTabListable> menuTabListablePrototype;


    /**
     * Used only to measure a tab when it is selected.
     */
    private Display display;

    public MenuViewImpl(ViewGroup viewParent, Activity activity, final Class<? extends MenuTabListable> menuTabListablePrototype) {
        this.menuTabListablePrototype = menuTabListablePrototype;
        layoutInflater = ((LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE));
        this.viewParent = viewParent;
        display = activity.getWindowManager().getDefaultDisplay();

    }

    private View createTabView(int tablayoutResource, ViewGroup parent,
                               final String text, int duplicitId, int pos, int size) {
        View view = layoutInflater.inflate(tablayoutResource, parent,
                false);
        TextView tv = ((TextView) view.findViewById(R.id.tabsText));
        tv.setText(text);
        View bgSeparator = view.findViewById(R.id.right_bg_separator);
        View separator = view.findViewById(R.id.left_separator);

        // The last tab loses its left separator; a single tab also loses the right background
        // separator.
        if (pos + 1 == size) {
            if (separator != null) {
                separator.setVisibility(View.GONE);
            }
            if (size == 1) {
                if (bgSeparator != null) {
                    bgSeparator.setVisibility(View.GONE);
                }
            }
        }
        // separator and padding set to half for all tabs but the first
        if (pos != 0) {
            if (separator != null) {
                ViewGroup.LayoutParams params = separator.getLayoutParams();
                params.width = params.width / 2;
                separator.setLayoutParams(params);
                if (bgSeparator != null) {
                    bgSeparator.setLayoutParams(params);
                }
            }
            if(tv.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams tp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                tp.leftMargin = tp.leftMargin / 2;
                tv.setLayoutParams(tp);
            }
        }
        // Only the last tab keeps its right separators. Example with three tabs: tab 0 has a full
        // separator, tabs 1 and 2 have halved ones, and only tab 2 keeps right_separator. The tab
        // layout must contain right_separator, because it is used here without a null check.
        if (pos + 1 != size) {
            if (bgSeparator != null) {
                bgSeparator.setVisibility(View.GONE);
            }
            ((View) view.findViewById(R.id.right_separator))
                    .setVisibility(View.GONE);
        }
        return view;
    }

    protected void checkScrollIndicators(AdvancedHorizontalScrollView scroll, View scrollLeftIndicator, View scrollRightIndicator) {

        if ((scrollLeftIndicator == null) || (scrollRightIndicator == null))
            return;

        int position = scroll.getScrollX();
        // Scroll range is the content width minus the visible width. Example: content 800, view
        // 500 gives 300. At scrollX 0 only the right indicator shows; at 150 both show; at 300
        // only the left one shows. With no range the indicators are left as they are.
        int maxPosition = scroll.getChildAt(0).getMeasuredWidth() - scroll.getMeasuredWidth();

        boolean canScroll = false;
        if (maxPosition > 0) canScroll = true;

        if (canScroll) {
            if ((position > 0) && (maxPosition > position)) {
                scrollLeftIndicator.setVisibility(View.VISIBLE);
                scrollRightIndicator.setVisibility(View.VISIBLE);
            } else if ((position > 0) && (maxPosition == position)) {
                scrollLeftIndicator.setVisibility(View.VISIBLE);
                scrollRightIndicator.setVisibility(View.GONE);
            } else {
                scrollLeftIndicator.setVisibility(View.GONE);
                scrollRightIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public MenuTabListableImpl initTabs(Menu menu, int pos, int level, OnTabClickListener listener) {

        MenuTabListableImpl menuTabListable;
        try {
            // Failure to create the prototype is rethrown as IllegalArgumentException. A class
            // that is not a MenuTabListableImpl fails the cast with ClassCastException.
            menuTabListable = (MenuTabListableImpl) menuTabListablePrototype.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }

        final ViewGroup container = (ViewGroup) layoutInflater.inflate(menuTabListable.getLayoutResource(), viewParent, false);
        ViewGroup tabHost = (ViewGroup) container.findViewById(R.id.tabhost);

        int j = 0;
        //init tabs
        ArrayList<Tab> tabs = menu.getMenuTabs();

        menu.setLevel(level);

        for (Tab tab : tabs) {
            ViewGroup ct = (ViewGroup) createTabView(menuTabListable.getTabLayoutResource(), tabHost, tab.getTitle(), 0, j, tabs.size());
            //if is a new tab selected
            if (j == pos) {
                selectTab(ct);
            } else {
                unselectTab(ct);
            }
            // Each tab stores its index, which is also the index passed to its click listener.
            tab.setPosition(j);

            tabHost.addView(ct);

            ct.setOnClickListener(new TabClickListener(j, level, listener));

            ++j;
        }


        //scroll indicators

        final AdvancedHorizontalScrollView scrollView = (AdvancedHorizontalScrollView) container.findViewById(R.id.detail_tabs_scroll_view);

        if (scrollView != null) {
            final View scrollLeftIndicator = container.findViewById(R.id.tabs_scroll_indicator_left);
            final View scrollRightIndicator = container.findViewById(R.id.tabs_scroll_indicator_right);

            scrollView.setOnScrollListener(new AdvancedHorizontalScrollView.OnScrollListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    checkScrollIndicators(scrollView, scrollLeftIndicator, scrollRightIndicator);
                }
            });

            scrollView.setOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on its first call, so this runs once, at the first draw, when the
                    // views already have their heights.
                    scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int height = container.getHeight();
                    ViewGroup tabHost = (ViewGroup) container.findViewById(R.id.tabhost);
                    // Example: a tabhost 48 high in a container 60 high gives -12, so every child
                    // of the container is moved up by 12. Returning true lets the draw go ahead.
                    int tabHStableMarginBottom = tabHost.getHeight() - height;
                    //move bottom tabs
                    for (int x = 0; x < container.getChildCount(); ++x) {
                        View v = container.getChildAt(x);
                        ViewHelper.setTranslationY(v, tabHStableMarginBottom);
                    }
                    checkScrollIndicators(scrollView, scrollLeftIndicator, scrollRightIndicator);
                    return true;
                }
            });


        }

        // The holder gets its views and menu only here, so it is complete only once initTabs
        // returns.
        menuTabListable.tabhost = tabHost;
        menuTabListable.menu = menu;
        menuTabListable.container = container;
        menuTabListable.level = level;

        return menuTabListable;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void selectTab(ViewGroup tab) {
        tab.setSelected(true);
        View backgroundView = tab.findViewById(R.id.selected_background);
        if (backgroundView != null) {
            // The tab is measured first so the selected background can be given the tab's measured
            // width before it is shown.
            tab.measure(display.getWidth(), display.getHeight());
            ViewGroup.LayoutParams parms = backgroundView.getLayoutParams();
            parms.width = tab.getMeasuredWidth();
            backgroundView.setLayoutParams(parms);
            backgroundView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unselectTab(ViewGroup tab) {

        tab.setSelected(false);
        View backgroundView = tab.findViewById(R.id.selected_background);
        if (backgroundView != null) {
            // GONE hides the background and also takes it out of the layout.
            backgroundView.setVisibility(View.GONE);
        }
    }

}
