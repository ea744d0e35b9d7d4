package eu.ralravik.RalraVik_cz.view.util;

import android.view.View;
import android.view.ViewGroup;

public interface ViewHolderFactory<H> {
    /**
     * True when a recycled view's holder (its tag) can be filled again.
     */
    boolean isHolderValid(Object holder);

    /**
     * Makes the holder for a freshly made view; the caller stores it as that view's tag.
     */
    H makeViewHolder(View v, ViewGroup parent);
}
