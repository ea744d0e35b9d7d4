// Stand-in for nineoldandroids' AnimatorSet at its obfuscated name, over android.animation.AnimatorSet.
package com.b.a;

import android.animation.Animator;
import android.animation.AnimatorSet;

public final class c {
    private final AnimatorSet set = new AnimatorSet();

    /** playTogether */
    public void a(j... items) {
        Animator[] animators = new Animator[items.length];
        for (int index = 0; index < items.length; index++) {
            animators[index] = items[index].animator;
        }
        set.playTogether(animators);
    }

    /** start */
    public void a() {
        set.start();
    }
}
