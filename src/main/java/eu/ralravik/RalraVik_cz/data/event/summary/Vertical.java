/*
 * Holds an event model and two six-slot arrays of match times, raw and parsed, for a summary tab
 * row. fillView passes the whole settings object and this instance to
 * EventSummaryViewFiller.fillHorizontalView to draw it.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import android.view.View;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.event.summary.EventSummaryViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class Vertical implements TabFragment.TabListableInterface {

    public static final int SERVICE_HOME = 1;
    public static final int SERVICE_AWAY = 2;

    public static final int MATCH_TIMES_COUNT = 6;

    /**
     * Both arrays are allocated with MATCH_TIMES_COUNT slots, so indexes run from 0 to 5 and slots
     * never filled stay null.
     */
    public String[] matchTimes = new String[MATCH_TIMES_COUNT];
    public String[] parsedMatchTimes = new String[MATCH_TIMES_COUNT];
    public EventModel eventModel;

    public Vertical(EventModel em) {
        eventModel = em;
    }

    @Override
    public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
        return EventSummaryViewFiller.fillHorizontalView(detailTabSettings, this);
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
