// Stand-in for android.support.v4.widget.DrawerLayout (support-v4): a FrameLayout whose children
// with a horizontal layout_gravity are drawers, hidden until opened; opening and closing are
// immediate (no slide animation or swipe gestures) and reported to the drawer listener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);
        void onDrawerOpened(View drawerView);
        void onDrawerClosed(View drawerView);
        void onDrawerStateChanged(int newState);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context) { super(context); }
    public DrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    private static boolean isDrawer(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return gravity != LayoutParams.UNSPECIFIED_GRAVITY && (gravity & (Gravity.LEFT | Gravity.RIGHT) & ~Gravity.CENTER_HORIZONTAL) != 0;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        for (int index = 0; index < getChildCount(); index++) {
            if (isDrawer(getChildAt(index))) getChildAt(index).setVisibility(INVISIBLE);
        }
    }

    public void setDrawerListener(DrawerListener listener) { this.listener = listener; }

    /** Locked closed closes every drawer; there are no gestures for the other modes to allow or stop. */
    public void setDrawerLockMode(int lockMode) {
        if (lockMode != LOCK_MODE_LOCKED_CLOSED) return;
        for (int index = 0; index < getChildCount(); index++) {
            if (isDrawer(getChildAt(index))) closeDrawer(getChildAt(index));
        }
    }

    public void openDrawer(View drawerView) {
        if (isDrawerOpen(drawerView)) return;
        drawerView.setVisibility(VISIBLE);
        drawerView.bringToFront();
        if (listener != null) {
            listener.onDrawerSlide(drawerView, 1f);
            listener.onDrawerOpened(drawerView);
        }
    }

    public void closeDrawer(View drawerView) {
        if (!isDrawerOpen(drawerView)) return;
        drawerView.setVisibility(INVISIBLE);
        if (listener != null) {
            listener.onDrawerSlide(drawerView, 0f);
            listener.onDrawerClosed(drawerView);
        }
    }

    public boolean isDrawerOpen(View drawerView) { return drawerView.getVisibility() == VISIBLE; }
}
