/*
 * A base for overlay views: each constructor inflates the subclass's layout into this
 * RelativeLayout, and the view consumes every touch so nothing beneath or inside it reacts.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public abstract class ActionBarOverlayView extends RelativeLayout {

    private Context context;
    private LayoutInflater inflater;

    public ActionBarOverlayView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public ActionBarOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public ActionBarOverlayView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Absorb all touch events
        return true;
    }

    /**
     * Returning true also takes touches meant for the inflated children, so they go to
     * onTouchEvent here and controls inside the overlay get no taps.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Absorb all touch events
        return true;
    }

    /**
     * Called from the constructors, so implementations cannot use subclass fields.
     */
    protected abstract int getLayoutId();

    /**
     * When called from a constructor, inflater is still null, so it is fetched from the context.
     */
    protected void initLayout() {
        if (inflater == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                throw new AssertionError("LayoutInflater not found.");
            }
        }
        inflater.inflate(getLayoutId(), this, true);
    }

}
