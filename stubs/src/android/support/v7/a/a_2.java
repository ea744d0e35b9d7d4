// Stand-in for the appcompat-v7 ActionBar under its obfuscated name (android.support.v7.a.a_2):
// shows a custom view inflated into the activity's Toolbar.
package android.support.v7.a;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

public class a_2 {
    private static final int SHOW_HOME = 1, HOME_AS_UP = 2, SHOW_TITLE = 4, SHOW_CUSTOM = 8;
    private final Toolbar toolbar;
    private View customView;
    private int displayOptions = SHOW_HOME | SHOW_TITLE;

    a_2(Toolbar toolbar) { this.toolbar = toolbar; }

    /** getCustomView */
    public View a() { return customView; }

    /** setCustomView(layout): the view is inflated into the Toolbar, replacing the previous one. */
    public void a(int resId) {
        if (customView != null) toolbar.removeView(customView);
        customView = LayoutInflater.from(toolbar.getContext()).inflate(resId, toolbar, false);
        toolbar.addView(customView);
        showCustomViewIfEnabled();
    }

    // a, b, d: the home / home-as-up / title display options. This bar draws only the custom view,
    // so they change no view here.
    public void a(boolean enabled) { setDisplayOption(SHOW_HOME, enabled); }
    public void b(boolean enabled) { setDisplayOption(HOME_AS_UP, enabled); }
    public void d(boolean enabled) { setDisplayOption(SHOW_TITLE, enabled); }
    /** setDisplayShowCustomEnabled */
    public void c(boolean enabled) { setDisplayOption(SHOW_CUSTOM, enabled); }

    private void setDisplayOption(int option, boolean enabled) {
        displayOptions = enabled ? displayOptions | option : displayOptions & ~option;
        showCustomViewIfEnabled();
    }

    private void showCustomViewIfEnabled() {
        if (customView != null) customView.setVisibility((displayOptions & SHOW_CUSTOM) != 0 ? View.VISIBLE : View.GONE);
    }
}
