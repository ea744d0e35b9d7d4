/*
 * Lets a FragmentScrollWrapperView scroll the wrapped page only as far as the current menu height;
 * scroll state changes are ignored and touches are never handed to the list.
 */
package eu.ralravik.RalraVik_cz.mvp.league.page.view;

import android.view.MotionEvent;

import eu.ralravik.RalraVik_cz.view.FragmentScrollWrapperView;

public class ScrollWrapperCallback implements FragmentScrollWrapperView.WrappedFragment {

    private final ListAdapterFactoryImpl.MenuHeightProvider menuHeightProvider;

    public ScrollWrapperCallback(ListAdapterFactoryImpl.MenuHeightProvider menuHeightProvider) {
        this.menuHeightProvider = menuHeightProvider;
    }


    @Override
    public int getMaxScroll() {
        // Queried on every call, so the limit follows changes in the menu height.
        return menuHeightProvider.getHeight();
    }

    @Override
    public void notifyScrollStateChanged(int scroll) {

    }

    @Override
    public boolean delegateTouchToList(MotionEvent event) {
        return false;
    }
}
