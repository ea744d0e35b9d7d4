/*
 * A HorizontalScrollView that passes scroll offset changes to one optional listener. It also owns
 * at most one pre-draw listener on its view tree observer. Setting a new pre-draw listener
 * unregisters the previous one, and detaching from the window unregisters the current one.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

public class AdvancedHorizontalScrollView extends HorizontalScrollView {

    public static interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private ViewTreeObserver.OnPreDrawListener onPreDrawListener;
    /**
     * Holds a single listener; setting another replaces it, and null stops forwarding.
     */
    OnScrollListener onScrollListener;

    public AdvancedHorizontalScrollView(Context context) {
        super(context);
    }

    public AdvancedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onPreDrawListener != null){
            getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null){
            onScrollListener.onScrollChanged(l,t,oldl,oldt);
        }
    }

    /**
     * Removes the previous listener first, so only one stays registered. After a detach the field
     * still holds it but it is not registered again on reattach, so call this again then.
     */
    public void setOnPreDrawListener(ViewTreeObserver.OnPreDrawListener onPreDrawListener) {
        if (this.onPreDrawListener != null){
            getViewTreeObserver().removeOnPreDrawListener(this.onPreDrawListener);
        }
        this.onPreDrawListener = onPreDrawListener;
        getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
