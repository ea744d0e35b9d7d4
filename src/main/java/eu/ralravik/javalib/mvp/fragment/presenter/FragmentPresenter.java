/*
 * Presenter for a fragment that can report whether it has data, hide its content and provide an
 * action bar presenter.
 */
package eu.ralravik.javalib.mvp.fragment.presenter;

import eu.ralravik.javalib.mvp.Presenter;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;

/**
 * Interface of a fragment presenter
 *
 */
public interface FragmentPresenter<S> extends Presenter<S> {

    boolean hasData();

    void hideContent();

    Presenter getActionBarPresenter(ActionBarFiller actionBarFiller);

}
