package eu.ralravik.RalraVik_cz.view.util;

import android.content.Context;

/**
 * Fills a view holder from a model.
 */
public interface ViewHolderFiller<H, M> {
    /**
     * Called for new and reused holders alike, so every field must be set each time.
     */
    void fillHolder(Context context, H holder, M model);
}
