/*
 * Holder factory for rows that are their own holder: the view is returned as the holder, and any
 * View tag is accepted for reuse.
 */
package eu.ralravik.RalraVik_cz.view.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * The holder is the view itself.
 */
public class ViewPassHolderFactory<H> implements ViewHolderFactory<H> {

    @Override
    public boolean isHolderValid(Object holder) {
        return holder instanceof View;
    }

    @Override
    @SuppressWarnings("unchecked")
    public H makeViewHolder(View v, ViewGroup parent) {
        // The cast is unchecked, so H must be a View type the inflated view really is.
        return (H) v;
    }
}
