// Stand-in for nineoldandroids' ObjectAnimator at its obfuscated name, over android.animation.ObjectAnimator.
package com.b.a;

import android.animation.ObjectAnimator;

public final class j extends n {
    private j(ObjectAnimator animator) {
        super(animator);
    }

    /** ofFloat */
    public static j a(Object target, String propertyName, float... values) {
        return new j(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    /** setDuration */
    public j a(long duration) {
        animator.setDuration(duration);
        return this;
    }
}
