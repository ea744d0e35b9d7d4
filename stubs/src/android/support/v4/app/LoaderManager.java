// Stand-in for android.support.v4.app.LoaderManager (support-v4): the real-name half; r (which
// extends it) wraps the framework android.app.LoaderManager that runs the loaders.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.a.h;
import android.support.v4.content.Loader;

public abstract class LoaderManager {
    /**
     * Callers implement either the Loader form or the h form (h is the same support Loader under
     * its obfuscated name) of onLoadFinished / onLoaderReset; each default hands on to the other.
     */
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);
        default void onLoadFinished(Loader<D> loader, D data) { onLoadFinished((h<D>) loader, data); }
        default void onLoadFinished(h<D> loader, D data) { onLoadFinished((Loader<D>) loader, data); }
        default void onLoaderReset(Loader<D> loader) { onLoaderReset((h<D>) loader); }
        default void onLoaderReset(h<D> loader) { onLoaderReset((Loader<D>) loader); }
    }

    public abstract <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks);
    public abstract void destroyLoader(int id);
    public abstract <D> Loader<D> getLoader(int id);
}
