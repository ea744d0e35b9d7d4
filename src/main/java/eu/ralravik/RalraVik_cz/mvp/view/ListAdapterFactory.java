package eu.ralravik.RalraVik_cz.mvp.view;

import android.content.Context;

/**
 * Makes a list adapter for the data, or refreshes the old one (null on the first call).
 */
public interface ListAdapterFactory<A, D> {
    A makeAdapter(A oldAdapter, Context context, D data);
}
