package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Layout placeholder: setView puts the real view (e.g. an odds button) in its place.
 */
public class PlaceholderView extends FrameLayout {

	public PlaceholderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(View view) {
		// Drops any earlier child, so the placeholder never holds more than one view; the new view
		// fills it.
		removeAllViews();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
