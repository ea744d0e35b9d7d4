// Stand-in for nineoldandroids' ValueAnimator at its obfuscated name, over android.animation.ValueAnimator.
package com.b.a;

import android.animation.ValueAnimator;

public class n {
    final ValueAnimator animator;

    n(ValueAnimator animator) {
        this.animator = animator;
    }

    /** AnimatorUpdateListener */
    public interface b {
        void onAnimationUpdate(n animation);
    }

    /** addUpdateListener; the listener is called back with this wrapper. */
    public void a(final b listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onAnimationUpdate(n.this);
            }
        });
    }

    /** getDuration */
    public long j() {
        return animator.getDuration();
    }

    /** getCurrentPlayTime */
    public long k() {
        return animator.getCurrentPlayTime();
    }
}
