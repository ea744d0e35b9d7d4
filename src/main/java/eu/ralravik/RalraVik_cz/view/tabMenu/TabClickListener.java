package eu.ralravik.RalraVik_cz.view.tabMenu;

import android.view.View;

import eu.ralravik.javalib.tabMenu.OnTabClickListener;

/**
 * Passes a click on a tab to the menu's listener with the tab's level and position.
 */
class TabClickListener implements View.OnClickListener {

    private final int position;
    private final int level;
    private final OnTabClickListener listener;

    /**
     * Level and position are fixed when the listener is made; a click reports them, not the view.
     */
    TabClickListener(int position, int level, OnTabClickListener listener) {
        this.position = position;
        this.level = level;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so it must be set.
        listener.onClick(level, position);
    }
}
