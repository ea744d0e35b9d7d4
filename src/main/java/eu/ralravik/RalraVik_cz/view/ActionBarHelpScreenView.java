/*
 * An action-bar overlay that shows the help screen layout; it only names the layout, and the
 * superclass inflates and blocks touches.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.util.AttributeSet;

import eu.ralravik.RalraVik_cz.R;

public class ActionBarHelpScreenView extends ActionBarOverlayView {

    public ActionBarHelpScreenView(Context context) {
        super(context);
    }

    public ActionBarHelpScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionBarHelpScreenView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Read during the superclass constructor, so it must not rely on fields.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.help_screen_content_action_bar;
    }

}
