/*
 * Fills a RaceStageHolder from a RaceStageModel: always the stage name, and a status badge only
 * for some stage states. Finished, canceled, interrupted and postponed stages show the upper-cased
 * stage name on the regular background. Live stages show the translated live sign on the live
 * background. Main stages get no badge unless fillStageStatusForMainStage is set.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.RalraVik_cz.data.EventStageType;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class RaceStageHolderFiller implements ViewHolderFiller<RaceStageHolder, RaceStageModel> {

    /**
     * When true, main stages follow the same badge rules as other stages, and also get a live
     * badge when only their status type is live.
     */
    private boolean fillStageStatusForMainStage = false;

    private void showLiveStatus(RaceStageHolder viewHolder) {

        Common.setBackgroundResource(viewHolder.stageStatus, R.drawable.sport_list_bg_live_events);
        viewHolder.stageStatus.setText(Translate.get("TRANS_PORTABLE_LIVE_SIGN_TITLE").toUpperCase());
        viewHolder.stageStatus.setVisibility(View.VISIBLE);
    }

    private void showStageNameStatus(RaceStageHolder viewHolder, EventStage stageStatus) {
        Common.setBackgroundResource(viewHolder.stageStatus, R.drawable.sport_list_bg_events);
        
        String statusText = EventStage.getName(stageStatus);
        viewHolder.stageStatus.setText(statusText.toUpperCase());
        viewHolder.stageStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void fillHolder(Context context, RaceStageHolder viewHolder, RaceStageModel model) {
        viewHolder.name.setText(model.getStageName());

        EventStage stageStatus = model.getStageStatus();
        // The null check must come first because switching on a null enum throws. Every path below
        // sets visibility, so the badge never depends on what the view showed before.
        if (stageStatus == null || (!fillStageStatusForMainStage && model.isMain())) {
            viewHolder.stageStatus.setVisibility(View.GONE);
        } else {
            switch (stageStatus) {
                case finished:
                case canceled:
                case Interupted:
                case postponed:
                    showStageNameStatus(viewHolder, stageStatus);
                    break;
                case live:
                    showLiveStatus(viewHolder);
                    break;
                // Covers every other stage value, for example a main stage whose own status is not
                // live but whose status type is.
                default:
                    if (fillStageStatusForMainStage &&
                            model.isMain() &&
                            model.getStageStatusType() == EventStageType.live) {
                        showLiveStatus(viewHolder);
                    } else {
                        viewHolder.stageStatus.setVisibility(View.GONE);
                    }
                }
        }
    }

    public void setFillStageStatusForMainStage(boolean fillStageStatusForMainStage) {
        this.fillStageStatusForMainStage = fillStageStatusForMainStage;
    }
}
