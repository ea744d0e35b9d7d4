package eu.ralravik.javalib.mvp.fragment.view;

/**
 * Hooks of a fragment transition.
 */
public interface FragmentAnimationListener {
    void onAnimationStart();

    void onAnimationEnd();

    /**
     * Called in place of start and end when a transition has no animation.
     */
    void onNoAnimation();
}
