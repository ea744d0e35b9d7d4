package eu.ralravik.javalib.mvp.fragment.view;

/**
 * Keeps item clicks of a fragment's list off while a transition runs, and turns them back on
 * after it when the list exists.
 */
public abstract class FragmentListViewProxy implements FragmentAnimationListener {

    /**
     * Remembered so that an adapter set during a transition does not turn clicks back on early.
     */
    private boolean isAnimating;

    public abstract boolean hasListView();

    public abstract void setListViewClickListener();

    public abstract void unsetListViewClickListener();

    @Override
    public void onAnimationStart() {
        isAnimating = true;
        if (hasListView()) {
            unsetListViewClickListener();
        }
    }

    @Override
    public void onAnimationEnd() {
        isAnimating = false;
        if (hasListView()) {
            setListViewClickListener();
        }
    }

    @Override
    public void onNoAnimation() {
        // With no animation the list must still get clicks, just as after an animation ends.
        onAnimationEnd();
    }

    /**
     * A new adapter gets clicks only when no transition runs; a null adapter gets none.
     */
    public void notifyListAdapterSet(Object adapter) {
        // Without a list there is nothing to switch; isAnimating still follows the callbacks.
        if (!hasListView()) {
            return;
        }
        if (isAnimating || adapter == null) {
            unsetListViewClickListener();
        } else {
            setListViewClickListener();
        }
    }
}
