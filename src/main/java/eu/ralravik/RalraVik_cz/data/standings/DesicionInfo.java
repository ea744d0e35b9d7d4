/*
 * A qualification-info row that keeps its parent's tag and info text but is drawn by the
 * decision-info filler instead of the qualification filler.
 */
package eu.ralravik.RalraVik_cz.data.standings;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.EventStandingViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class DesicionInfo extends QualificationInfo{

    public DesicionInfo(String tag, String info) {
		super(tag, info);
	}

	@Override
    public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
        // Unpacks the tab settings exactly as the parent does; only the filler method differs.
        return EventStandingViewFiller.fillDecisionInfo(detailTabSettings.inflater(),
                detailTabSettings.convertView(), detailTabSettings.parent(), this,
                detailTabSettings.position(), detailTabSettings.fakeAdapter());
    }

    @Override
    public void resetLiveData() {
        //not implemented
    }

}
