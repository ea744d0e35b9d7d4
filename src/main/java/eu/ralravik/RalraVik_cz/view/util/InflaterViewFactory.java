/*
 * Builds a row view by inflating a layout against the parent without attaching it, and can then
 * inflate a second, column layout into a container inside that view.
 */
package eu.ralravik.RalraVik_cz.view.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout; with a container id and a column layout, the columns are inflated into that
 * container.
 */
public class InflaterViewFactory implements ViewFactory {

    private final int layoutResource;
    private final int containerId;
    private final int columnLayoutResource;

    public InflaterViewFactory(int layoutResource) {
        // Zero as the container id turns the column step in makeView off.
        this(layoutResource, 0, 0);
    }

    public InflaterViewFactory(int layoutResource, int containerId, int columnLayoutResource) {
        this.layoutResource = layoutResource;
        this.containerId = containerId;
        this.columnLayoutResource = columnLayoutResource;
    }

    @Override
    public View makeView(Context context, ViewGroup root) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing root with attachToRoot false gives the view the parent's layout params but
        // leaves adding it to the caller.
        View view = inflater.inflate(layoutResource, root, false);
        // With a nonzero id, the view with that id inside the fresh layout must be a ViewGroup;
        // the columns are attached to it as children.
        if (containerId != 0) {
            inflater.inflate(columnLayoutResource, (ViewGroup) view.findViewById(containerId), true);
        }
        return view;
    }
}
