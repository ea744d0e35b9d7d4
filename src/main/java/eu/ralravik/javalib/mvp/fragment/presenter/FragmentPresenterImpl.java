/*
 * Connects a FragmentView to a FragmentModel and a Navigator. onLoad restores the view state and
 * attaches two listeners, so loaded model data flows into view.update and item selections flow
 * into navigator.goTo. onSave saves the view state and passes null to both setListener calls. The
 * action bar presenter is built by the factory from the model's action bar model.
 */
package eu.ralravik.javalib.mvp.fragment.presenter;

import eu.ralravik.javalib.dependency.State;
import eu.ralravik.javalib.mvp.Presenter;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.fragment.model.FragmentModel;
import eu.ralravik.javalib.mvp.fragment.view.FragmentActionListener;
import eu.ralravik.javalib.mvp.fragment.view.FragmentView;
import eu.ralravik.javalib.mvp.league.stage.model.ActionBarPresenterFactory;
import eu.ralravik.javalib.navigation.Navigator;

public class FragmentPresenterImpl<A, M extends FragmentModel<A, DP>, B, DP> implements FragmentPresenter<B> {

    private final M model;
    private final FragmentView<B, DP> view;
    private final Navigator navigator;
    private final ActionBarPresenterFactory<B, A> actionBarPresenterFactory;

    public FragmentPresenterImpl(M model, FragmentView<B, DP> view, Navigator navigator,
                                 ActionBarPresenterFactory<B, A> actionBarPresenterFactory) {
        this.model = model;
        this.view = view;
        this.navigator = navigator;
        this.actionBarPresenterFactory = actionBarPresenterFactory;
    }

    @Override
    public Presenter<B> getActionBarPresenter(ActionBarFiller actionBarFiller) {
        return actionBarPresenterFactory.make(model.getActionBarModel());
    }

    @Override
    public boolean hasData() {
        return false;
    }

    @Override
    public void hideContent() {
        view.hideContent();
    }

    /**
     * Held as a field so the same instance is attached in onLoad and replaced by null in onSave.
     */
    private FragmentModel.Listener<DP> modelListener = new FragmentModel.Listener<DP>() {
        @Override
        public void onDataLoaded(DP provider) {
            view.update(provider);
        }
    };

    /**
     * Forwards the selected item object unchanged to the navigator.
     */
    private FragmentActionListener viewListener = new FragmentActionListener() {
        @Override
        public void onItemSelected(Object itemModel) {
            navigator.goTo(itemModel);
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    public void onLoad(State<B> state) {
        // Restores the view state before the listeners are attached, so the restore step runs
        // while neither listener is set.
        view.restoreState(state);
        view.setListener(viewListener);
        model.setListener(modelListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSave(State<B> state) {
        view.saveState(state);
        // Replaces the listeners set in onLoad with null, so onLoad and onSave are expected to be
        // called as a pair.
        view.setListener(null);
        model.setListener(null);
    }

}
