/*
 * A list row that carries a qualification tag and its text. The event-standing filler draws it
 * using the row position and fake adapter from the tab settings.
 */
package eu.ralravik.RalraVik_cz.data.standings;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.EventStandingViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class QualificationInfo extends TableTabListable{

	public String tag;
	public String info;

	public QualificationInfo(String tag, String info) {
		this.tag = tag;
		this.info = info;
	}

    @Override
    public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
        return EventStandingViewFiller.fillQualificationInfo(detailTabSettings.inflater(),
                detailTabSettings.convertView(), detailTabSettings.parent(), this,
                detailTabSettings.position(), detailTabSettings.fakeAdapter());
    }

    @Override
    public void resetLiveData() {
        //not implemented
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        // No view model exists for this row; callers must use fillView, because this always
        // throws.
        throw new RuntimeException("Unimplemented");
    }
}
