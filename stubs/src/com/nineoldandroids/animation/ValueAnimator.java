// Stand-in for nineoldandroids' ValueAnimator, over android.animation.ValueAnimator.
package com.nineoldandroids.animation;

/**
 * Lacks nineoldandroids' getAnimatedValue; listeners read progress only through getCurrentPlayTime
 * and getDuration.
 */
public class ValueAnimator {
    final android.animation.ValueAnimator animator;

    ValueAnimator(android.animation.ValueAnimator animator) {
        this.animator = animator;
    }

    public interface AnimatorUpdateListener {
        void onAnimationUpdate(ValueAnimator animation);
    }

    /** addUpdateListener; the listener is called back with this wrapper. */
    public void addUpdateListener(final AnimatorUpdateListener listener) {
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                listener.onAnimationUpdate(ValueAnimator.this);
            }
        });
    }

    public long getDuration() {
        return animator.getDuration();
    }

    public long getCurrentPlayTime() {
        return animator.getCurrentPlayTime();
    }
}
