/*
 * A titled header row in the head-to-head list. Filling passes its position and the settings' fake
 * list item controller on to the header layout, and any request for a view model always throws.
 */
package eu.ralravik.RalraVik_cz.data.event.h2h;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.EventH2HViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class HeaderRow implements TabFragment.TabListableInterface {

    public String title;

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException();
    }

    @Override
    public TabFragment.TabListableInterface.ViewType getViewType() {
        return TabFragment.TabListableInterface.ViewType.DEFAULT;
    }

    @Override
    public View fillView(TabFragment.DetailTabSettings settings) {
        return EventH2HViewFiller.fillHeaderView(settings.inflater(), settings.convertView(), settings.parent(), this, settings.position(), settings.fakeListItemController());
    }
}
