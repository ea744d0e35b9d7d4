/*
 * Builds a Presenter for state type S from a model of type M.
 */
package eu.ralravik.javalib.mvp.league.stage.model;

import eu.ralravik.javalib.mvp.Presenter;

public interface ActionBarPresenterFactory<S, M> {

    Presenter<S> make(M model);
}
