package eu.ralravik.javalib.mvp;

import eu.ralravik.javalib.dependency.State;

/**
 * MVP presenter; attached to its view on load and detached on save.
 */
public interface Presenter<S> {
    /**
     * S is the platform storage type behind the State.
     */
    void onLoad(State<S> state);

    void onSave(State<S> state);
}
