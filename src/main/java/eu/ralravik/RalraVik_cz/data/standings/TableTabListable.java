package eu.ralravik.RalraVik_cz.data.standings;

import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

/**
 * A row of the standings table; live values can be reset before a live update is applied.
 */
public abstract class TableTabListable implements TabFragment.TabListableInterface {
    @Override
    public ViewType getViewType() {
        // Rows use the default view type unless a subclass overrides it.
        return ViewType.DEFAULT;
    }

    public abstract void resetLiveData();
}
