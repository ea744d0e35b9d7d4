// Stand-in for nineoldandroids' ObjectAnimator, over android.animation.ObjectAnimator.
package com.nineoldandroids.animation;

/**
 * No start here, unlike nineoldandroids; an AnimatorSet must play it.
 */
public final class ObjectAnimator extends ValueAnimator {
    private ObjectAnimator(android.animation.ObjectAnimator animator) {
        super(animator);
    }

    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return new ObjectAnimator(android.animation.ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public ObjectAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }
}
