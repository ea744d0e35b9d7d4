/*
 * Fragment model that reports loaded data of type DP through one listener and exposes an action
 * bar model of type A.
 */
package eu.ralravik.javalib.mvp.fragment.model;

/**
 * A model of a fragment
 *
 */
public interface FragmentModel<A, DP> {

    public interface Listener<DP> {
        void onDataLoaded(DP provider);
    }

    void setListener(Listener<DP> listener);

    public A getActionBarModel();
}
