/*
 * List item for the stages header of the summary tab. fillView reuses the recycled view only when
 * a RaceStageHeader created it; otherwise it inflates a new one.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.view.LayoutInflater;
import android.view.View;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class RaceStageHeader implements TabFragment.TabListableInterface {
    @Override
    public View fillView(TabFragment.DetailTabSettings tabSettings) {
        View view = tabSettings.convertView();

        // The tag marks views built here, so a recycled row of another type is never reused.
        // Inflating with attachToRoot false leaves attaching to the list.
        if (view == null || !(view.getTag() instanceof RaceStageHeader)) {
            final LayoutInflater inflater = tabSettings.inflater();
            view = inflater.inflate(R.layout.fragment_event_detail_tab_summary_stages_header, tabSettings.parent(), false);
            view.setBackgroundResource(R.drawable.event_list_bg_all_leagues_header_first);
            view.setTag(this);
        }

        return view;
    }

    @Override
    public TabFragment.TabListableInterface.ViewType getViewType() {
        return TabFragment.TabListableInterface.ViewType.DEFAULT;
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException();
    }

}
