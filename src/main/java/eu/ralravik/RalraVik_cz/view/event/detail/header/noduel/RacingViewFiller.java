/*
 * Fills the cycling header from an EventModel in the same order as the race filler. First comes
 * the participant row through a reused adapter, then a rebuilt name label, then the score card
 * from the cycling model's main stage, then event info. Here the name label also carries one icon
 * per jersey of the main stage. The score card is hidden only when there is no main stage at all.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.event.summary.RaceStageModel;
import eu.ralravik.RalraVik_cz.view.event.detail.header.EventInfoFiller;
import eu.ralravik.RalraVik_cz.view.event.icon.Jersey;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

/**
 * Fills the race holder
 */
public class RacingViewFiller implements ViewHolderFiller<CyclingViewHolder, EventModel> {

    private final ViewHolderFiller<CyclingScoreCardViewHolder, RaceStageModel> scoreCardFiller;
    private final ViewHolderFiller<ParticipantViewHolder, ParticipantViewModel> participantHolderFiller;

    /**
     * Created once and rebound to each event at the start of fillHolder.
     */
    private final ParticipantViewModelImpl participantViewModel;

    public RacingViewFiller(
            ViewHolderFiller<CyclingScoreCardViewHolder, RaceStageModel> scoreCardFiller,
            ViewHolderFiller<ParticipantViewHolder, ParticipantViewModel> participantHolderFiller) {

        this.scoreCardFiller = scoreCardFiller;
        this.participantHolderFiller = participantHolderFiller;

        participantViewModel = new ParticipantViewModelImpl();
    }

    /**
     * The label text is the first slash-separated home name. clear resets icons from a previous
     * fill before new ones are added.
     */
    private void fillParticipantViewHohlder(ParticipantViewHolder participantViewHolder, EventModel eventModel, Resources r) {
        final String[] namesArray = eventModel.homeName.split("/");

        participantViewHolder.textViewWithIcon.clear();
        participantViewHolder.textViewWithIcon.setAppendToStart(false);
        participantViewHolder.textViewWithIcon.setLabel(namesArray[0]);

        // getSummaryModel and its cyclingModel must be non-null. A null main stage just means no
        // icons are added.
        RaceStageModel mainStage = eventModel.getSummaryModel().cyclingModel.getMainStage();

        if (mainStage != null) {
            // Icons are added in jersey order, and each icon's resource id is turned into a
            // drawable through the passed Resources.
            for (Jersey icon : mainStage.getJersey()) {
                participantViewHolder.textViewWithIcon.addIcon(
                        r.getDrawable(icon.getIconResource()));
            }
        }

        // create runs after the participant filler has set playerName, so the label with icons is
        // what stays in the view.
        participantViewHolder.textViewWithIcon.create(participantViewHolder.playerName);
    }

    private void fillScoreCard(EventModel eventModel, CyclingViewHolder cyclingViewHolder, Context context) {

        RaceStageModel stageModel = eventModel.getSummaryModel().cyclingModel.getMainStage();

        // Unlike the race filler there is no filled check, so any non-null main stage shows the
        // card.
        if (stageModel == null) {
            cyclingViewHolder.scoreCard.setVisibility(View.GONE);
            return;
        }
        // Made visible again since a previous event may have hidden it.
        cyclingViewHolder.scoreCard.setVisibility(View.VISIBLE);
        scoreCardFiller.fillHolder(context, cyclingViewHolder.scoreCardViewHolder, stageModel);
    }

    @Override
    public void fillHolder(Context context, CyclingViewHolder holder, EventModel eventModel) {
        // Rebinding the adapter first means the participant filler and its logo model read this
        // event rather than the last one.
        participantViewModel.setEventModel(eventModel);
        participantHolderFiller.fillHolder(context, holder.participantViewHolder, participantViewModel);
        fillParticipantViewHohlder(holder.participantViewHolder, eventModel, context.getResources());

        // score card
        fillScoreCard(eventModel, holder, context);

        EventInfoFiller.fillEventInfo(eventModel, holder.eventInfo);
    }
}
