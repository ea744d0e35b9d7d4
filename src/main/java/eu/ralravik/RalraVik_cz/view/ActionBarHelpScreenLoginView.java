/*
 * An action-bar overlay that shows the login help layout; it only names the layout, and the
 * superclass inflates it and absorbs touches.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.util.AttributeSet;

import eu.ralravik.RalraVik_cz.R;

public class ActionBarHelpScreenLoginView extends ActionBarOverlayView {

    public ActionBarHelpScreenLoginView(Context context) {
        super(context);
    }

    public ActionBarHelpScreenLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarHelpScreenLoginView(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called during the superclass constructor, so it returns a constant.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.help_screen_login_content_action_bar;
    }
}
