package eu.ralravik.RalraVik_cz.utils;

import android.content.Context;

/**
 * Source of the application context.
 */
public interface ContextGetter {
    Context get();
}
