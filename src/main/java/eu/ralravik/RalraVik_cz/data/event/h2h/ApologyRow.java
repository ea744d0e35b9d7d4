/*
 * A titled list row for the head-to-head tab, drawn by the view filler's apology layout with the
 * default view type.
 */
package eu.ralravik.RalraVik_cz.data.event.h2h;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.EventH2HViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class ApologyRow implements TabFragment.TabListableInterface {

    /** Title */
    public String title;

    @Override
    public View fillView(TabFragment.DetailTabSettings settings) {
        return EventH2HViewFiller.fillApologyRow(settings.inflater(), settings.convertView(), settings.parent(), this);
    }

    @Override
    public TabFragment.TabListableInterface.ViewType getViewType() {
        return TabFragment.TabListableInterface.ViewType.DEFAULT;
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        // This row has no view model; the call always throws, so the row can only be rendered
        // through fillView.
        throw new RuntimeException();
    }

}
