// Stand-in for android.support.v7.widget.Toolbar (appcompat-v7): the bar that holds the support
// action bar's custom view, action-bar high, with a start content inset.
package android.support.v7.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    private static final int DEFAULT_CONTENT_INSET_DP = 16;

    public Toolbar(Context context) {
        super(context);
        TypedValue height = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, height, true)) {
            setMinimumHeight(TypedValue.complexToDimensionPixelSize(height.data, getResources().getDisplayMetrics()));
        }
        int inset = Math.round(DEFAULT_CONTENT_INSET_DP * getResources().getDisplayMetrics().density);
        setPaddingRelative(inset, 0, 0, 0);
    }

    public void setContentInsetsAbsolute(int contentInsetLeft, int contentInsetRight) {
        setPadding(contentInsetLeft, getPaddingTop(), contentInsetRight, getPaddingBottom());
    }
}
