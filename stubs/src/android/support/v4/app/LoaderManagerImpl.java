// Stand-in for the support-v4 LoaderManagerImpl, the LoaderManager that activities and fragments
// hand out: wraps the framework android.app.LoaderManager of an activity or of a fragment's Host,
// which creates, starts, stops, retains and destroys the loaders.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

public class LoaderManagerImpl extends LoaderManager {
    final android.app.LoaderManager lm;

    LoaderManagerImpl(android.app.LoaderManager lm) { this.lm = lm; }

    @Override public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        return (Loader<D>) lm.initLoader(id, args, new Callbacks<>(callbacks));
    }
    @Override public <D> Loader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        return (Loader<D>) lm.restartLoader(id, args, new Callbacks<>(callbacks));
    }
    @Override public void destroyLoader(int id) { lm.destroyLoader(id); }
    @Override public Loader getLoader(int id) { return (Loader) lm.getLoader(id); }

    /** Framework callbacks that hand on to the support callbacks. */
    private static final class Callbacks<D> implements android.app.LoaderManager.LoaderCallbacks<D> {
        private final LoaderCallbacks<D> callbacks;

        Callbacks(LoaderCallbacks<D> callbacks) { this.callbacks = callbacks; }

        @Override public android.content.Loader<D> onCreateLoader(int id, Bundle args) { return callbacks.onCreateLoader(id, args); }
        @Override public void onLoadFinished(android.content.Loader<D> loader, D data) { callbacks.onLoadFinished((Loader<D>) loader, data); }
        @Override public void onLoaderReset(android.content.Loader<D> loader) { callbacks.onLoaderReset((Loader<D>) loader); }
    }
}
