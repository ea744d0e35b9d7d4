/*
 * Fills a race header from an EventModel. The shared participant filler writes the row through a
 * reused adapter, then the name view is rebuilt from the first home name through the holder's
 * TextViewWithIcon. After that the main-stage score card is shown or hidden, and event info is
 * set. The order matters because the name rebuild writes to playerName after the participant
 * filler has.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.event.summary.ColumnsStageModel;
import eu.ralravik.RalraVik_cz.view.event.detail.header.EventInfoFiller;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

/**
 * Fills the race holder
 */
public class RaceViewFiller implements ViewHolderFiller<RaceViewHolder, EventModel> {

    private final ViewHolderFiller<ColumnsDetailHolder, ColumnsStageModel> scoreCardFiller;
    private final ViewHolderFiller<ParticipantViewHolder, ParticipantViewModel> participantHolderFiller;

    /**
     * One adapter per filler instance, rebound to each event in fillHolder.
     */
    private final ParticipantViewModelImpl participantViewModel;

    public RaceViewFiller(
            ViewHolderFiller<ColumnsDetailHolder, ColumnsStageModel> scoreCardFiller,
            ViewHolderFiller<ParticipantViewHolder, ParticipantViewModel> participantHolderFiller) {

        this.scoreCardFiller = scoreCardFiller;
        this.participantHolderFiller = participantHolderFiller;

        participantViewModel = new ParticipantViewModelImpl();
    }

    /**
     * Clearing first drops icons and label from a previous fill. The label is the first
     * slash-separated home name, and no icons are added before create renders it into playerName.
     */
    private void fillParticipantViewHohlder(ParticipantViewHolder participantViewHolder, EventModel eventModel) {
        final String[] namesArray = eventModel.homeName.split("/");

        participantViewHolder.textViewWithIcon.clear();
        participantViewHolder.textViewWithIcon.setAppendToStart(false);
        participantViewHolder.textViewWithIcon.setLabel(namesArray[0]);

        participantViewHolder.textViewWithIcon.create(participantViewHolder.playerName);
    }

    private void fillScoreCard(EventModel eventModel, RaceViewHolder raceViewHolder, Context context) {

        // Needs a summary model with a columns stage list, and only its main stage is shown.
        final ColumnsStageModel stageModel = eventModel.getSummaryModel().columnsStageListModel.getMainStage();

        // A missing or unfilled stage hides the whole card and skips the filler, so
        // scoreCardFiller never receives null.
        if (stageModel == null || !stageModel.isStageFilled()) {
            raceViewHolder.scoreCard.setVisibility(View.GONE);
            return;
        }
        // Visibility is set back explicitly because an earlier fill may have hidden the card.
        raceViewHolder.scoreCard.setVisibility(View.VISIBLE);
        scoreCardFiller.fillHolder(context, raceViewHolder.scoreCardViewHolder, stageModel);
    }

    @Override
    public void fillHolder(Context context, RaceViewHolder holder, EventModel eventModel) {
        // The adapter must point at this event before the participant filler reads it.
        participantViewModel.setEventModel(eventModel);
        participantHolderFiller.fillHolder(context, holder.participantViewHolder, participantViewModel);
        fillParticipantViewHohlder(holder.participantViewHolder, eventModel);

        // score card
        fillScoreCard(eventModel, holder, context);

        EventInfoFiller.fillEventInfo(eventModel, holder.eventInfo);
    }
}
