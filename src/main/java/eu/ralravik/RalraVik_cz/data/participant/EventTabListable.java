/*
 * Adapts one event to a tab list row. It remembers whether the row closes its group and, when a
 * participant is given, which side that participant plays; the event then draws its own single-row
 * view with those values.
 */
package eu.ralravik.RalraVik_cz.data.participant;

import android.view.View;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class EventTabListable implements TabFragment.TabListableInterface {

    private final EventEntity event;
    private final boolean lastInGroup;
    /**
     * Stays null when no participant model is given, which the two-argument constructor always
     * does.
     */
    private ParticipantModel.Type type;

    public EventTabListable(EventEntity event, boolean lastInGroup) {
        this(event, lastInGroup, null);
    }

    public EventTabListable(EventEntity event, boolean lastInGroup, ParticipantModel participantModel) {
        this.event = event;
        this.lastInGroup = lastInGroup;
        if (participantModel != null) {
            // When isTypeOf does not report HOME for this event id, the type falls back to AWAY,
            // so there is no third value.
            this.type = participantModel.isTypeOf(event.getId(), ParticipantModel.Type.HOME) ?
                    ParticipantModel.Type.HOME : ParticipantModel.Type.AWAY;
        }
    }

    @Override
    public View fillView(TabFragment.DetailTabSettings detailTabSettings) {
        return event.fillSingleRowView(detailTabSettings, lastInGroup, type);
    }

    @Override
    public ViewType getViewType() {
        return ViewType.DEFAULT;
    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException("Unimplemented");
    }
}
