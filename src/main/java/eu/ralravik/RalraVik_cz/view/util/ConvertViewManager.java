package eu.ralravik.RalraVik_cz.view.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes or recycles the view of one model.
 */
public interface ConvertViewManager<M> {
    /**
     * May return convertView itself; the returned view is always filled from model.
     */
    View getView(Context context, ViewGroup parent, View convertView, M model);
}
