// Stand-in for the support-v4 LoaderManager under its obfuscated name r (r.a_2 = LoaderCallbacks):
// wraps the framework android.app.LoaderManager of an activity or of a fragment's Host, which
// creates, starts, stops, retains and destroys the loaders.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.a.h;
import android.support.v4.content.Loader;

public class r extends LoaderManager {
    public interface a_2<D> extends LoaderManager.LoaderCallbacks<D> {}

    final android.app.LoaderManager lm;

    r(android.app.LoaderManager lm) { this.lm = lm; }

    /** enableDebugLogging */
    public static void a(boolean debug) { android.app.LoaderManager.enableDebugLogging(debug); }

    @Override public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        return (Loader<D>) lm.initLoader(id, args, new Callbacks<>(callbacks));
    }
    @Override public void destroyLoader(int id) { lm.destroyLoader(id); }
    @Override public <D> Loader<D> getLoader(int id) { return (Loader<D>) lm.<D>getLoader(id); }

    /** initLoader */
    public <D> h<D> a(int id, Bundle args, LoaderCallbacks<D> callbacks) { return (h<D>) initLoader(id, args, callbacks); }
    /** restartLoader */
    public <D> h<D> b(int id, Bundle args, LoaderCallbacks<D> callbacks) {
        return (h<D>) lm.restartLoader(id, args, new Callbacks<>(callbacks));
    }
    /** destroyLoader */
    public void a(int id) { destroyLoader(id); }
    /** getLoader */
    public h b(int id) { return (h) lm.getLoader(id); }

    /** Framework callbacks that hand on to the support callbacks. */
    private static final class Callbacks<D> implements android.app.LoaderManager.LoaderCallbacks<D> {
        private final LoaderCallbacks<D> callbacks;

        Callbacks(LoaderCallbacks<D> callbacks) { this.callbacks = callbacks; }

        @Override public android.content.Loader<D> onCreateLoader(int id, Bundle args) { return callbacks.onCreateLoader(id, args); }
        @Override public void onLoadFinished(android.content.Loader<D> loader, D data) { callbacks.onLoadFinished((Loader<D>) loader, data); }
        @Override public void onLoaderReset(android.content.Loader<D> loader) { callbacks.onLoaderReset((Loader<D>) loader); }
    }
}
