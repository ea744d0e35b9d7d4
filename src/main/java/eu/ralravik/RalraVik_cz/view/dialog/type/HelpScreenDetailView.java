/*
 * Help overlay for the detail screen. It inflates the detail help layout and reports type DETAIL,
 * so the tap-to-dismiss behaviour inherited from HelpScreenView hides the DETAIL help screen.
 */
package eu.ralravik.RalraVik_cz.view.dialog.type;

import android.content.Context;
import android.util.AttributeSet;

import eu.ralravik.RalraVik_cz.HelpScreen;
import eu.ralravik.RalraVik_cz.R;

public class HelpScreenDetailView extends HelpScreenView {
    public HelpScreenDetailView(Context context) {
        super(context);
    }

    public HelpScreenDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelpScreenDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.help_screen_detail_content_container;
    }

    @Override
    protected HelpScreen.Type getHelpScreenType() {
        return HelpScreen.Type.DETAIL;
    }
}
