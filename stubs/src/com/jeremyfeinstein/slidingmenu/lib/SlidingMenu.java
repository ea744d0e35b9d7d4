// Stand-in for the SlidingMenu library's SlidingMenu: a side menu behind the activity's content.
// Opening slides the content aside to show the menu; it closes and toggles, animated or not,
// with the open/opened/close/closed listeners, and follows a horizontal swipe.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup {
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    private static final int ANIMATION_DURATION = 250;

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private View menu;
    private int behindWidth = -1;
    private int behindOffset;
    private float behindScrollScale = 0.33f;
    private boolean fadeEnabled = true;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private Drawable shadowDrawable;
    private int shadowWidth;
    private float openFraction;
    private boolean open;
    private ValueAnimator animator;
    private OnCloseListener onCloseListener;
    private OnClosedListener onClosedListener;
    private OnOpenListener onOpenListener;
    private OnOpenedListener onOpenedListener;
    private final int touchSlop;
    private float downX;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind);
        addView(above);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        applyFraction(0);
    }

    /** attachToActivity: the window's content (SLIDING_WINDOW) or the content view's children (SLIDING_CONTENT) move above the menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup host;
        // Any slideStyle other than SLIDING_CONTENT is handled as SLIDING_WINDOW here, whereas the
        // library rejects values other than those two with an IllegalArgumentException.
        if (slideStyle == SLIDING_CONTENT) {
            host = (ViewGroup) activity.findViewById(android.R.id.content);
            while (host.getChildCount() > 0) {
                View child = host.getChildAt(0);
                host.removeViewAt(0);
                above.addView(child);
            }
        } else {
            host = (ViewGroup) activity.getWindow().getDecorView();
            View content = host.getChildAt(0);
            host.removeView(content);
            above.addView(content);
        }
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** showContent: closes the menu. */
    public void showContent(boolean animate) {
        slideTo(false, animate);
    }

    public void toggle(boolean animate) {
        slideTo(!open, animate);
    }

    public View getMenu() {
        return menu;
    }

    public void setMenu(int layoutId) {
        behind.removeAllViews();
        menu = LayoutInflater.from(getContext()).inflate(layoutId, behind, false);
        behind.addView(menu);
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        behindWidth = -1;
        requestLayout();
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        requestLayout();
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
        applyFraction(openFraction);
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
        applyFraction(openFraction);
    }

    /**
     * The mode argument is ignored here, unlike the library, which also puts the menu on the right
     * for RIGHT and on both sides for LEFT_RIGHT.
     */
    public void setMode(int mode) {
        // The menu lies on the left (LEFT), the only mode this stand-in lays out.
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getContext().getDrawable(resId);
        invalidate();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    private int menuWidth() {
        return behindWidth >= 0 ? behindWidth : Math.max(0, getMeasuredWidth() - behindOffset);
    }

    private void slideTo(final boolean toOpen, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        } else if (toOpen == open && openFraction == (toOpen ? 1 : 0)) {
            return;
        }
        open = toOpen;
        if (toOpen) {
            if (onOpenListener != null) {
                onOpenListener.onOpen();
            }
        } else if (onCloseListener != null) {
            onCloseListener.onClose();
        }
        if (!animate) {
            finishSlide(toOpen);
            return;
        }
        animator = ValueAnimator.ofFloat(openFraction, toOpen ? 1 : 0);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyFraction((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    animator = null;
                    finishSlide(toOpen);
                }
            }
        });
        animator.start();
    }

    private void finishSlide(boolean opened) {
        applyFraction(opened ? 1 : 0);
        if (opened) {
            if (onOpenedListener != null) {
                onOpenedListener.onOpened();
            }
        } else if (onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    private void applyFraction(float fraction) {
        openFraction = fraction;
        int width = menuWidth();
        above.setTranslationX(fraction * width);
        behind.setTranslationX((fraction - 1) * width * behindScrollScale);
        behind.setVisibility(fraction > 0 ? VISIBLE : INVISIBLE);
        behind.setAlpha(fadeEnabled ? 0.34f + 0.66f * fraction : 1f);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        behind.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        behind.layout(0, 0, behind.getMeasuredWidth(), bottom - top);
        above.layout(0, 0, right - left, bottom - top);
        applyFraction(openFraction);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && shadowWidth > 0 && openFraction > 0) {
            int edge = (int) above.getTranslationX();
            shadowDrawable.setBounds(edge - shadowWidth, 0, edge, getHeight());
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // When open, a touch on the uncovered content belongs to the menu, which closes on it.
                return open && downX >= menuWidth();
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - downX;
                // While closed, a rightward swipe is taken only in TOUCHMODE_FULLSCREEN, so
                // TOUCHMODE_MARGIN opens nothing by touch here, whereas the library lets a drag
                // that starts in the content's left margin open the menu.
                return Math.abs(deltaX) > touchSlop
                        && (open ? deltaX < 0 : deltaX > 0 && touchModeAbove == TOUCHMODE_FULLSCREEN);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            float deltaX = event.getX() - downX;
            if (deltaX > touchSlop) {
                if (touchModeAbove == TOUCHMODE_FULLSCREEN || open) {
                    slideTo(true, true);
                }
            } else {
                slideTo(false, true);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return true;
    }
}
