// Stand-in for nineoldandroids' AnimatorSet, over android.animation.AnimatorSet.
package com.nineoldandroids.animation;

import android.animation.Animator;

public final class AnimatorSet {
    private final android.animation.AnimatorSet set = new android.animation.AnimatorSet();

    /**
     * Takes only ObjectAnimator here; nineoldandroids' playTogether accepts any Animator.
     */
    public void playTogether(ObjectAnimator... items) {
        Animator[] animators = new Animator[items.length];
        for (int index = 0; index < items.length; index++) {
            animators[index] = items[index].animator;
        }
        set.playTogether(animators);
    }

    public void start() {
        set.start();
    }
}
