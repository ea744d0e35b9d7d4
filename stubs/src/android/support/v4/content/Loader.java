// Stand-in for android.support.v4.content.Loader (support-v4): the framework android.content.Loader,
// which has the same API, so the framework LoaderManager runs it directly.
package android.support.v4.content;

import android.content.Context;

/**
 * Unlike support-v4's, this Loader subclasses the framework Loader.
 */
public class Loader<D> extends android.content.Loader<D> {
    public Loader(Context context) { super(context); }
}
