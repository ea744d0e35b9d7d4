/*
 * Sits between an Android support LoaderManager and a fragment's callbacks, passing loader results
 * on only when the fragment can show them. The fragment lifecycle hooks decide whether the loader
 * with getLoaderId() is initialised, started, force-loaded, stopped or destroyed. onLoadFinished
 * branches on the response type. A result that cannot be handled now is queued as a task and
 * replayed when an animation ends. The isHidden and isAnimating flags are shared by every path and
 * are read together in runUiTaskNow.
 */
package eu.ralravik.RalraVik_cz.loader;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import eu.ralravik.javalib.mvp.fragment.view.FragmentAnimationListener;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoaderManagerProxy<T extends AbstractLoader.ResponseHolder> implements
        LoaderManager.LoaderCallbacks<T>, FragmentAnimationListener {


    /**
     * Holds queued results in insertion order. Tasks use identity equality, so a result delivered
     * twice is queued twice.
     */
    private final Set<OnLoadFinishedTask> onLoadFinishedTasks 
            = new LinkedHashSet<OnLoadFinishedTask>();
    private final LoaderCallbacks<T> loaderCallbacks;

    private boolean isAnimating = false;
    /**
     * Set only by onHiddenChanged, so it defaults to false (visible) until the first call.
     */
    private boolean isHidden;

    public LoaderManagerProxy(LoaderCallbacks<T> loaderCallbacks) {
        this.loaderCallbacks = loaderCallbacks;
    }

    /**
     * Does nothing when no loader exists for the id. A stopped loader is started, and a running
     * one is told to fetch again.
     */
    private void doForceLoad() {
        Loader loader = loaderCallbacks.getLoaderManager().getLoader(loaderCallbacks.getLoaderId());
        // check if loader is started
        if (loader != null) {
            if (!loader.isStarted()) {
                loader.startLoading();
            } else {
                loader.forceLoad();
            }
        }
    }

    /**
     * Copies the queue and clears it before running, because each task calls back into
     * onLoadFinished. A task that is deferred again lands in the fresh queue instead of the set
     * being iterated.
     */
    private void runOnLoadFinishedTask() {
        Set<OnLoadFinishedTask> onLoadFinishedTasks4Run =
                new HashSet<OnLoadFinishedTask>(onLoadFinishedTasks);
        onLoadFinishedTasks.clear();

        for (OnLoadFinishedTask onLoadFinishedTask : onLoadFinishedTasks4Run) {
            onLoadFinishedTask.run();
        }
    }

    /**
     * Requires the fragment to be visible and either not animating, or animating with no data
     * while forceLoadDataOnStart is set. For example, visible, animating, hasData false and
     * forceLoadDataOnStart true gives true, so an empty screen loads without waiting for the
     * animation.
     */
    private boolean runUiTaskNow() {
        final boolean hasData = loaderCallbacks.hasData();
        final boolean forceLoadDataOnStart = loaderCallbacks.forceLoadDataOnStart();
        return !isHidden && (
                !isAnimating || (
                        !hasData && forceLoadDataOnStart
                )
        );
    }

    public void forceLoad() {
        if (runUiTaskNow()) {
            doForceLoad();
        }
    }

    /**
     * Does nothing while hidden. A missing or running loader goes through LoaderManager.initLoader
     * with this proxy as callbacks. A loader that exists but is stopped is restarted directly. In
     * both cases doForceLoad then forces a fresh fetch.
     */
    public void initLoader() {
        if (!isHidden) {
            Loader loader = loaderCallbacks.getLoaderManager().getLoader(loaderCallbacks.getLoaderId());
            if (loader == null || loader.isStarted()) {
                loaderCallbacks.getLoaderManager().initLoader(
                        loaderCallbacks.getLoaderId(),
                        loaderCallbacks.getLoaderArgs(),
                        this);
            } else {
                loader.startLoading();
            }
            doForceLoad();
        }
    }

    @Override
    public void onAnimationEnd() {
        isAnimating = false;
        // Any result held back during the animation is replayed here. It is deferred again if the
        // fragment is now hidden.
        runOnLoadFinishedTask();
    }

    @Override
    public void onAnimationStart() {
        isAnimating = true;
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return loaderCallbacks.onCreateLoader(id, args);
    }

    public void onFragmentPause() {
        // Clears the animation flag so results arriving after a pause are not held for an
        // animation end.
        isAnimating = false;

        if (isHidden) {
            loaderCallbacks.getLoaderManager().destroyLoader(loaderCallbacks.getLoaderId());
        }
    }

    public void onFragmentStart() {
        if (isHidden) {
            loaderCallbacks.getLoaderManager().destroyLoader(loaderCallbacks.getLoaderId());
        } else {
            initLoader();
        }
    }

    public void onFragmentStop() {
        loaderCallbacks.getLoaderManager().destroyLoader(loaderCallbacks.getLoaderId());
    }

    /**
     * The argument is stored as the hidden flag. Hiding only stops the loader and keeps it.
     * Showing without data first asks for a refresh and then initialises or restarts loading.
     */
    public void onHiddenChanged(boolean isNotTab) {
        isHidden = isNotTab;

        if (isHidden) {
            if (loaderCallbacks.getLoaderManager().getLoader(loaderCallbacks.getLoaderId()) != null) {
                loaderCallbacks.getLoaderManager().getLoader(loaderCallbacks.getLoaderId()).stopLoading();
            }
        } else {
            if (!loaderCallbacks.hasData()) {
                loaderCallbacks.onRefreshContext();
            }
            initLoader();
        }
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T responseHolder) {
        AbstractLoader.ResponseType type = responseHolder.type();

        // Stays true unless a branch hands the result on, so the default is to queue it for the
        // next animation end.
        boolean defer = true;

        switch (type) {
            case RESTART:
                if (!isHidden) {
                    loaderCallbacks.onRestartContext();
                    defer = false;
                }
                break;
            case REFRESH:
                // refresh only current fragment
                if (!isHidden) {
                    loaderCallbacks.onRefreshContext();
                    defer = false;
                }
                break;
            case DATA:
                // DATA alone uses the full runUiTaskNow check. The other types only need the
                // fragment to be visible.
                if (runUiTaskNow()) {
                    loaderCallbacks.onLoadFinished(loader, responseHolder);
                    defer = false;
                }
                break;
            case NETWORK_ERROR:
                if (!isHidden) {
                    loaderCallbacks.onNetworkError();
                    defer = false;
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown response data type! " + type);
        }

        if (defer) {
            // The task is bound to this proxy, so its later run repeats the same type checks.
            onLoadFinishedTasks.add(new OnLoadFinishedTask(this, loader, responseHolder));
        }
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {
        loaderCallbacks.onLoaderReset(loader);
    }

    @Override
    public void onNoAnimation() {
        isAnimating = false;
    }

    /**
     * Captures one loader result so it can be re-sent to the callbacks later.
     */
    private static class OnLoadFinishedTask<T> {

        private final Loader<T> loader;
        private final T responseHolder;
        private final LoaderManager.LoaderCallbacks<T> callbacksImpl;

        private OnLoadFinishedTask(LoaderManager.LoaderCallbacks<T> callbacks, Loader<T> loader,
                                   T responseHolder) {
            this.callbacksImpl = callbacks;
            this.loader = loader;
            this.responseHolder = responseHolder;
        }

        void run() {
            callbacksImpl.onLoadFinished(loader, responseHolder);
        }

    }

    /**
     * Contract the owning fragment fills in. It supplies the LoaderManager, loader id and
     * arguments, and the data state, and it receives context refresh, restart and network-error
     * notices.
     */
    public interface LoaderCallbacks<T> extends LoaderManager.LoaderCallbacks<T> {

        LoaderManager getLoaderManager();

        boolean forceLoadDataOnStart();

        int getLoaderId();

        Bundle getLoaderArgs();

        boolean hasData();

        void onNetworkError();

        void onRefreshContext();
        void onRestartContext();
    }
}
