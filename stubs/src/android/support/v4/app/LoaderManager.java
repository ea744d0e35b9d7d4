// Stand-in for android.support.v4.app.LoaderManager (support-v4): the abstract manager; LoaderManagerImpl
// (which extends it) wraps the framework android.app.LoaderManager that runs the loaders.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

public abstract class LoaderManager {
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);
        void onLoadFinished(Loader<D> loader, D data);
        void onLoaderReset(Loader<D> loader);
    }

    public abstract <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks);
    public abstract <D> Loader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callbacks);
    public abstract void destroyLoader(int id);
    /** Gives the raw Loader (support-v4 declares <D> Loader<D>), so that the code's casts to a Loader of its own type compile. */
    public abstract Loader getLoader(int id);

    public static void enableDebugLogging(boolean debug) { android.app.LoaderManager.enableDebugLogging(debug); }
}
