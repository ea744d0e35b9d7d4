/*
 * Help overlay for the login screen. It inflates the login help layout and reports type LOGIN, so
 * a tap handled by HelpScreenView hides the LOGIN help screen.
 */
package eu.ralravik.RalraVik_cz.view.dialog.type;

import android.content.Context;
import android.util.AttributeSet;

import eu.ralravik.RalraVik_cz.HelpScreen;
import eu.ralravik.RalraVik_cz.R;

public class HelpScreenLogin extends HelpScreenView {
    public HelpScreenLogin(Context context) {
        super(context);
    }

    public HelpScreenLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelpScreenLogin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected HelpScreen.Type getHelpScreenType(){
        return HelpScreen.Type.LOGIN;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.help_screen_login_content_layout;
    }
}
