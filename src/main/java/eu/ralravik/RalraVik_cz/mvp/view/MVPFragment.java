/*
 * Base fragment that gets a presenter factory from a loader and binds the resulting presenter to a
 * view supplied by the subclass. update, called from onCreate with the saved state or the
 * arguments, restores presenter state and, once the fragment is resumed, starts or restarts the
 * loader. The loader callbacks show loading, then ask the factory for a presenter when the load
 * finishes, calling onLoad with the stored state only for a new presenter. The presenter and view
 * fields are cleared when a loader is created, when state is saved and when the view is destroyed,
 * so the next finished load binds them again. Subclasses supply the loader, view, loader id and
 * force-load flag, and handle their own arguments in onLoad and onSave.
 */
package eu.ralravik.RalraVik_cz.mvp.view;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import eu.ralravik.RalraVik_cz.LsFragment;
import eu.ralravik.RalraVik_cz.dependency.AdvancedSaveState;
import eu.ralravik.RalraVik_cz.loader.AbstractLoader;
import eu.ralravik.RalraVik_cz.loader.LoaderManagerProxy;
import eu.ralravik.javalib.dependency.State;
import eu.ralravik.javalib.mvp.Presenter;
import eu.ralravik.javalib.mvp.fragment.presenter.FragmentPresenter;

public abstract class MVPFragment<V, P extends FragmentPresenterFactory<V, Bundle>> extends LsFragment {

    private Presenter<?> actionBarPresenter;
    private V presenterView;
    private FragmentPresenter<Bundle> presenter;
    private State<Bundle> presenterState;

    /**
     * hasData in these callbacks is true only while a presenter is bound and reports data; after
     * any of the clears below it is false.
     */
    private LoaderManagerProxy.LoaderCallbacks<AbstractLoader.ResponseHolder<P>> loaderManagerProxyCallbacks = new LoaderManagerProxy.LoaderCallbacks<AbstractLoader.ResponseHolder<P>>() {

        @Override
        public boolean forceLoadDataOnStart() {
            return presenterForceLoadDataOnStart();
        }

        @Override
        public Bundle getLoaderArgs() {
            return null;
        }

        @Override
        public int getLoaderId() {
            return getPresenterLoaderId();
        }

        @Override
        public LoaderManager getLoaderManager() {
            return MVPFragment.this.getLoaderManager();
        }

        @Override
        public boolean hasData() {
            return presenter != null && presenter.hasData();
        }

        @Override
        public Loader<AbstractLoader.ResponseHolder<P>> onCreateLoader(int id, Bundle args) {
            // Dropping presenter and view here makes the next onLoadFinished treat its result as a
            // first bind, so it calls onLoad and onSetActionBar.
            showLoading();
            presenter = null;
            presenterView = null;
            return onCreatePresenterLoader();
        }

        @Override
        public void onLoadFinished(Loader<AbstractLoader.ResponseHolder<P>> loader, AbstractLoader.ResponseHolder<P> presenterFactoryResponseHolder) {
            // An already handled result is skipped only while a presenter with data is bound;
            // after the presenter was cleared, for example in onDestroyView, the same cached
            // result is applied again to bind the new view.
            if (hasData() && presenterFactoryResponseHolder.isHandled()) {
                return;
            }

            presenterFactoryResponseHolder.markHandled();
            hideLoading();

            // The previous presenter and view go to the factory so it can reuse the presenter;
            // after onSaveInstanceState both are null, so the factory builds from scratch and
            // onLoad receives the saved presenterState.
            final FragmentPresenter<Bundle> oldPresenter = presenter;
            final V oldResponseView = presenterView;
            presenterView = getPresenterView();
            // MVP get presenter
            presenter = presenterFactoryResponseHolder.get().get(oldResponseView, presenterView, presenter);

            // MVP onLoad presenter
            if (oldPresenter == null || oldPresenter != presenter) {
                // A presenter the factory returned unchanged is not loaded a second time.
                presenter.onLoad(presenterState);
            }

            // MVP get ActionBar presenter
            actionBarPresenter = presenter.getActionBarPresenter(getActionBarFiller());
            // When an existing presenter was replaced, the new action bar presenter is stored but
            // only loaded by a later onSetActionBar call.
            if (oldPresenter == null) {
                // set ActionBar
                onSetActionBar();
            }
        }

        @Override
        public void onLoaderReset(Loader<AbstractLoader.ResponseHolder<P>> loader) {
            // A reset keeps the presenter and only hides its content until the next load finishes.
            showLoading();
            if (presenter != null) {
                presenter.hideContent();
            }
        }

        @Override
        public void onNetworkError() {
            showNetworkError();
        }

        @Override
        public void onRefreshContext() {
            showLoading();
        }

        @Override
        public void onRestartContext() {
            showLoading();
            if (presenter != null) {
                presenter.hideContent();
            }
        }
    };
    private LoaderManagerProxy<AbstractLoader.ResponseHolder<P>> loaderManagerProxy = new LoaderManagerProxy<>(loaderManagerProxyCallbacks);

    protected abstract Loader<AbstractLoader.ResponseHolder<P>> onCreatePresenterLoader();

    protected abstract V getPresenterView();

    protected abstract int getPresenterLoaderId();

    protected abstract boolean presenterForceLoadDataOnStart();

    @Override
    protected final LoaderManagerProxy getLoaderManagerProxy() {
        return loaderManagerProxy;
    }

    private static final String ARG_PRESENTER_STATE = "ARG_PRESENTER_STATE_FRAGMENT";

    /**
     * Prefers the in-memory state kept from onSaveInstanceState or an earlier update; otherwise
     * reads the bundle stored under ARG_PRESENTER_STATE in the given bundle, and falls back to an
     * empty bundle when it is missing or the argument is null.
     */
    private State<Bundle> getPresenterState(Bundle savedInstanceState) {
        final State<Bundle> presenterState;

        if (this.presenterState != null) {
            presenterState = this.presenterState;
        } else {
            final Bundle b = savedInstanceState != null ? savedInstanceState.getBundle(ARG_PRESENTER_STATE) : null;
            Bundle state;
            if (b != null) {
                state = b;
            } else {
                state = new Bundle();
            }
            presenterState = new AdvancedSaveState(state);
        }
        return presenterState;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the saved state takes precedence over the fragment arguments.
        update(savedInstanceState != null ? savedInstanceState : getArguments());
    }

    @Override
    protected final void cleanActionBar() {
        // MVP unload ActionBarPresenter
        if (actionBarPresenter != null) {
            // Both action bar hooks pass null, so the action bar presenter gets no stored state.
            actionBarPresenter.onSave(null);
        }
    }

    @Override
    protected final void onSetActionBar() {
        // MVP load ActionBarPresenter
        if (actionBarPresenter != null) {
            actionBarPresenter.onLoad(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            // The saved state is also kept in presenterState so a later update in this instance
            // reuses it without reading the bundle; clearing presenter and view makes the next
            // finished load rebind and call onLoad.
            State<Bundle> advancedSaveState = new AdvancedSaveState(new Bundle());
            presenter.onSave(advancedSaveState);
            outState.putBundle(ARG_PRESENTER_STATE, advancedSaveState.getStorage());
            presenterState = advancedSaveState;
            presenter = null;
            presenterView = null;
        }

        // Subclass state is saved even when no presenter is bound.
        onSave(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter = null;
        presenterView = null;
    }

    @Override
    public final void update(Bundle args) {
        super.update(args);
        onLoad(args);
        // Once presenterState is set it is kept, so a saved bundle in args is only read when no
        // state exists yet.
        presenterState = getPresenterState(args);
        // When the fragment is not resumed, update only applies arguments and state and does not
        // touch the loader or action bar.
        if (isResumed()) {
            startLoader();
            setActionBar();
        }
    }

    private void startLoader() {
        final LoaderManager loaderManager = getLoaderManager();
        // An existing loader is restarted, which goes through onCreateLoader and clears the bound
        // presenter; otherwise the proxy performs the first init.
        final boolean hasLoader = loaderManager.getLoader(getPresenterLoaderId()) != null;

        if (hasLoader) {
            loaderManager.restartLoader(getPresenterLoaderId(), null, loaderManagerProxy);
        } else {
            loaderManagerProxy.initLoader();
        }

    }

    protected abstract void onLoad(Bundle args);
    protected abstract void onSave(Bundle outState);
}
