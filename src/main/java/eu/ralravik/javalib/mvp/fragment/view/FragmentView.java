package eu.ralravik.javalib.mvp.fragment.view;

import eu.ralravik.javalib.dependency.State;

/**
 * View of a fragment showing data D, keeping its state in S.
 */
public interface FragmentView<S, D> {
    void hideContent();

    /**
     * Restores what saveState wrote; S is the platform storage type.
     */
    void restoreState(State<S> state);

    void saveState(State<S> state);

    void setListener(FragmentActionListener listener);

    void update(D data);
}
