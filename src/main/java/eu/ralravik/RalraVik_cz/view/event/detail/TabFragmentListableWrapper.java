/*
 * Adapts any model and its ConvertViewManager to the tab list item interface. fillView passes the
 * context, parent and reusable view from the settings to the manager, together with the stored
 * model. getViewType reports the type fixed at construction.
 */
package eu.ralravik.RalraVik_cz.view.event.detail;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.RalraVik_cz.view.util.ConvertViewManager;

public class TabFragmentListableWrapper<M> implements TabFragment.TabListableInterface {

    private final ConvertViewManager<M> convertViewManager;
    private final M model;
    private final ViewType viewType;

    /**
     * Uses ViewType.DEFAULT as the row type.
     */
    public TabFragmentListableWrapper(M model, ConvertViewManager<M> convertViewManager) {
        this(model, convertViewManager, ViewType.DEFAULT);
    }

    public TabFragmentListableWrapper(M model, ConvertViewManager<M> convertViewManager,
                                      ViewType viewType) {
        this.model = model;
        this.convertViewManager = convertViewManager;
        this.viewType = viewType;
    }

    @Override
    public View fillView(TabFragment.DetailTabSettings settings) {
        return convertViewManager.getView(settings.context(), settings.parent(), settings.convertView(), model);
    }

    @Override
    public TabFragment.TabListableInterface.ViewType getViewType(){
        return viewType;
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException();
    }
}
