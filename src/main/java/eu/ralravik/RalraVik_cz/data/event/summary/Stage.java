/*
 * Plain data holder for one stage row of an event summary. The caller sets its public fields, and
 * fillView hands the row, the unpacked settings and itself to
 * EventSummaryViewFiller.fillStageView, which builds the view.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.event.summary.EventSummaryViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class Stage implements TabFragment.TabListableInterface {

    public String name;
    public String resultHome;
    public String resultAway;
    public int sportId;

    @Override
    public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
        // Each part of the settings is passed separately, including the fake list controller and
        // adapter.
        return EventSummaryViewFiller.fillStageView(detailTabSettings.inflater(), detailTabSettings.convertView(), detailTabSettings.parent(), this, detailTabSettings.position(), detailTabSettings.fakeListItemController(), detailTabSettings.fakeAdapter());
    }

    @Override
    public ViewType getViewType() {
        return ViewType.DEFAULT;
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException();
    }
}
