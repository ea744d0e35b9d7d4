// Stand-in for android.support.v7.app.ActionBar (appcompat-v7): shows a custom view inflated into
// the activity's Toolbar.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

public class ActionBar {
    private static final int SHOW_HOME = 1, HOME_AS_UP = 2, SHOW_TITLE = 4, SHOW_CUSTOM = 8;
    private final Toolbar toolbar;
    private View customView;
    private int displayOptions = SHOW_HOME | SHOW_TITLE;

    ActionBar(Toolbar toolbar) { this.toolbar = toolbar; }

    public View getCustomView() { return customView; }

    /** The layout's view is inflated into the Toolbar, replacing the previous one. */
    public void setCustomView(int resId) {
        if (customView != null) toolbar.removeView(customView);
        customView = LayoutInflater.from(toolbar.getContext()).inflate(resId, toolbar, false);
        toolbar.addView(customView);
        showCustomViewIfEnabled();
    }

    // The home / home-as-up / title display options. This bar draws only the custom view,
    // so they change no view here.
    public void setDisplayShowHomeEnabled(boolean enabled) { setDisplayOption(SHOW_HOME, enabled); }
    public void setDisplayHomeAsUpEnabled(boolean enabled) { setDisplayOption(HOME_AS_UP, enabled); }
    public void setDisplayShowTitleEnabled(boolean enabled) { setDisplayOption(SHOW_TITLE, enabled); }
    public void setDisplayShowCustomEnabled(boolean enabled) { setDisplayOption(SHOW_CUSTOM, enabled); }

    private void setDisplayOption(int option, boolean enabled) {
        displayOptions = enabled ? displayOptions | option : displayOptions & ~option;
        showCustomViewIfEnabled();
    }

    private void showCustomViewIfEnabled() {
        if (customView != null) customView.setVisibility((displayOptions & SHOW_CUSTOM) != 0 ? View.VISIBLE : View.GONE);
    }
}
