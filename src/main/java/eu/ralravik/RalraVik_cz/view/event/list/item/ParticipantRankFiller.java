/*
 * Writes a participant's rank or a short status label into a TextView from a ParticipantRankModel.
 * It first decides whether the model's rank and status may be shown at all. Then it maps a known
 * status code to a translated short label, or else keeps the rank, optionally followed by a dot.
 * The showRankInsteadOfStatus switch forces the rank path whatever the status is.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.utils.Translate;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class ParticipantRankFiller implements ViewHolderFiller<TextView, ParticipantRankModel> {

    private final Translate translate;
    /**
     * When true, a non-empty rank that no status label replaces gets a trailing dot, so "3"
     * becomes "3.".
     */
    private final boolean addDotToNumericRank;
    /**
     * When set, the status switch is bypassed, so the rank text is shown even for retired or
     * disqualified participants.
     */
    private boolean showRankInsteadOfStatus = false;

    public ParticipantRankFiller(Translate translate) {
        this(translate, false);
    }

    public ParticipantRankFiller(Translate translate, boolean addDotToNumericRank) {
        this.addDotToNumericRank = addDotToNumericRank;
        this.translate = translate;
    }

    @Override
    public void fillHolder(Context context, TextView viewHolder, ParticipantRankModel model) {

        // These defaults stand when the condition below fails. Status 0 matches no case, and the
        // empty rank gets no dot, so the view ends up cleared.
        String rank = "";
        int eventParticipantStatus = 0;
        boolean scheduledEvent = model.eventStageType() == EventStageType.scheduled;

        // Rank and status are read when a current result exists and the event is not scheduled.
        // They are also read when the participant is a non-runner, in any stage, or when the hole
        // info is not the start-time kind and the event is not scheduled. A scheduled event
        // without a non-runner status therefore shows nothing.
        if ((!model.hasEmptyCurrentResult() && !scheduledEvent)
                || model.eventParticipantStatus() == ParticipantRankModel.STATUS_NON_RUNNER
                || (!model.isParticipantStatusStartTime() && !scheduledEvent)) {

            rank = model.eventParticipantRank();
            // A tie is marked by a leading T, so rank "4" becomes "T4" and, with the dot option,
            // "T4.".
            if (model.eventParticipantRankTied()) {
                rank = "T" + rank;
            }
            eventParticipantStatus = model.eventParticipantStatus();
        }

        // -1 is not one of the status codes, so it always falls to the default branch and keeps
        // the rank.
        int rankOrStatus = showRankInsteadOfStatus ? -1 : eventParticipantStatus;
        switch (rankOrStatus) {
            case ParticipantRankModel.STATUS_RETIRED:
                rank = translate.get("SHORT_RETIRED");
                break;
            case ParticipantRankModel.STATUS_DISQUALIFIED:
                rank = translate.get("SHORT_DISQUALIFIED");
                break;
            case ParticipantRankModel.STATUS_MADE_CUT_DID_NOT_FINISH:
                rank = translate.get("SHORT_MADE_CUT_DID_NOT_FINISH");
                break;
            case ParticipantRankModel.STATUS_WITHDRAWN:
                rank = translate.get("SHORT_WITHDRAWN");
                break;
            case ParticipantRankModel.STATUS_DID_NOT_START:
                rank = translate.get("SHORT_DID_NOT_START");
                break;
            case ParticipantRankModel.STATUS_CUT_OFF:
                rank = translate.get("SHORT_CUT_OFF");
                break;
            case ParticipantRankModel.STATUS_NON_RUNNER:
                rank = translate.get("SHORT_NON_RUNNER");
                break;
            case ParticipantRankModel.STATUS_FALL:
                rank = translate.get("SHORT_FALL");
                break;
            case ParticipantRankModel.STATUS_PULLED_UP:
                rank = translate.get("SHORT_PULLED_UP");
                break;
            case ParticipantRankModel.STATUS_BROUGHT_DOWN:
                rank = translate.get("SHORT_BROUGHT_DOWN");
                break;
            case ParticipantRankModel.STATUS_UNSEATED_RIDER:
                rank = translate.get("SHORT_UNSEATED_RIDER");
                break;
            case ParticipantRankModel.STATUS_OWNER_POINTS:
                rank = translate.get("SHORT_OWNER_POINTS");
                break;
            case ParticipantRankModel.STATUS_REFUSED_TO_RACE:
                rank = translate.get("SHORT_REFUSED_TO_RACE");
                break;
            case ParticipantRankModel.STATUS_HIT_RAILS:
                rank = translate.get("SHORT_HIT_RAILS");
                break;
            case ParticipantRankModel.STATUS_SLIPPED_UP:
                rank = translate.get("SHORT_SLIPPED_UP");
                break;
            case ParticipantRankModel.STATUS_DID_NOT_FINISH:
                rank = translate.get("SHORT_DID_NOT_FINISH");
                break;
            case ParticipantRankModel.STATUS_DID_NOT_CLASSIFIED:
                rank = translate.get("SHORT_DID_NOT_CLASSIFIED");
                break;
            case ParticipantRankModel.STATUS_DID_NOT_QUALIFY:
                rank = translate.get("SHORT_NOT_QUALIFIED");
                break;
            case ParticipantRankModel.STATUS_ALSO_RUN:
                rank = translate.get("SHORT_ALSO_RUN");
                break;
            case ParticipantRankModel.STATUS_RAN_OUT:
                rank = translate.get("SHORT_RAN_OUT");
                break;
            // Reached for status 0 and for any code without a case; the dot is added only to text
            // that exists.
            default:
                if (addDotToNumericRank && rank != null && !rank.isEmpty()) {
                    rank += ".";
                }
        }

        // A null rank from the model is written as an empty string.
        if (rank != null) {
            viewHolder.setText(rank);
        } else {
            viewHolder.setText("");
        }
    }

    public void setShowRankInsteadOfStatus(boolean showRankInsteadOfStatus) {
        this.showRankInsteadOfStatus = showRankInsteadOfStatus;
    }
}
