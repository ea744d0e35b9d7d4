/*
 * Makes a fresh row view for the given parent.
 */
package eu.ralravik.RalraVik_cz.view.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {
    View makeView(Context context, ViewGroup root);
}
