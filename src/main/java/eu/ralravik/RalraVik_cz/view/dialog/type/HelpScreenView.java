/*
 * Help overlay that closes when tapped. It adds the main help layout to the touch-blocking dialog
 * base, and subclasses override getHelpScreenType to choose which help screen the tap hides.
 */
package eu.ralravik.RalraVik_cz.view.dialog.type;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import eu.ralravik.RalraVik_cz.HelpScreen;
import eu.ralravik.RalraVik_cz.R;

public class HelpScreenView extends DialogView {
    public HelpScreenView(Context context) {
        super(context);
    }

    public HelpScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelpScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected HelpScreen.Type getHelpScreenType(){
        return HelpScreen.Type.MAIN;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.help_screen_content_layout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base consumes touches only while the view is visible. Hide is called only on
        // ACTION_UP, so a full tap dismisses the screen once, while DOWN and MOVE events are only
        // consumed.
        if (super.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP){
                HelpScreen.hide(getHelpScreenType(), true);
            }
            return true;
        } else {
            return false;
        }
    }
}
