package eu.ralravik.RalraVik_cz.mvp.view;

import eu.ralravik.javalib.mvp.fragment.presenter.FragmentPresenter;

/**
 * Builds or reuses a presenter for a view; S is the type of the saved state the presenter works
 * with.
 */
public interface FragmentPresenterFactory<V, S> {
    /**
     * Create or Reuse Presenter.
     *
     * @param oldView old View if is an new View, can be null if it's a totally new one.
     * @param newView a new View
     * @param oldPresenter old Presenter if was created after rotation
     *
     * @return Presenter to be used; it is onLoaded when it differs from oldPresenter
     */
    public FragmentPresenter<S> get(V oldView, V newView, FragmentPresenter<S> oldPresenter);
}
