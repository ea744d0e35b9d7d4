/*
 * Binds one race stage model to a cycling score card row. The background depends on whether the
 * row is main, and the stage name may carry a jersey icon. Colours follow the live state. Then
 * either the status short name replaces the rank and times, or the row shows live distance, live
 * lap or overall time plus a formatted rank. Holders are reused, so each of these views is set on
 * every call.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.event.summary.RaceStageModel;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.CyclingScoreCardViewHolder;
import eu.ralravik.RalraVik_cz.view.event.icon.Jersey;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

import java.util.Set;

public class RaceStageHolderFiller implements ViewHolderFiller<CyclingScoreCardViewHolder, RaceStageModel> {

    /**
     * Main rows and rows without jerseys show the plain name. Otherwise only the first jersey the
     * set yields is drawn after the label. The helper is cleared first so icons from the
     * previously bound model do not pile up.
     */
    private void setStageNameWithJersey(RaceStageModel model, Resources resources, CyclingScoreCardViewHolder holder) {
        Set<Jersey> jersey = model.getJersey();

        if (jersey.isEmpty() || model.isMain()) {
            holder.getStageName().setText(model.getStageName());
        } else {
            holder.getTextViewWithIcon().clear();
            holder.getTextViewWithIcon().addIcon(resources.getDrawable(jersey.iterator().next().getIconResource()));
            holder.getTextViewWithIcon().setAppendToStart(false);
            holder.getTextViewWithIcon().setLabel(model.getStageName());
            holder.getTextViewWithIcon().create(holder.getStageName());
        }
    }

    /**
     * A live stage with no status shows the rank and both times in red; otherwise the rank is
     * near-black and the times gray.
     */
    private void updateTextColor(CyclingScoreCardViewHolder holder, RaceStageModel model, Context context) {
        int generalTextColor;
        int metaDataColor;
        if (model.isLive() && model.getStatusShortName() == null) {
            generalTextColor = metaDataColor = R.color.red_text_labels;
        } else {
            generalTextColor = R.color.black_like;
            metaDataColor = R.color.gray;
        }


        holder.getTimeGap().setTextColor(ContextCompat.getColor(context, metaDataColor));
        holder.getTimeOverall().setTextColor(ContextCompat.getColor(context, metaDataColor));
        holder.getRank().setTextColor(ContextCompat.getColor(context, generalTextColor));
    }


    @Override
    public void fillHolder(Context context, CyclingScoreCardViewHolder holder, RaceStageModel model) {

        if (!model.isMain()) {
            holder.getView().setBackgroundResource(R.drawable.detail_tab_bg_summary_cycling_row_border);
        } else {
            holder.getView().setBackgroundResource(R.color.white);
        }

        // Set before the status check, which blanks it again when a status is present.
        holder.getTimeGap().setText(model.getTimeGap());

        final Resources resources = context.getResources();

        setStageNameWithJersey(model, resources, holder);
        updateTextColor(holder, model, context);

        final String shortStatusName = model.getStatusShortName();
        // A status replaces the rank and clears both times.
        if (shortStatusName != null) {
            holder.getRank().setText(shortStatusName);
            holder.getTimeGap().setText("");
            holder.getTimeOverall().setText("");
        } else {
            final String currentLap = model.getCurrentLap();
            final String currentDistance = model.getCurrentDistance();
            // Distance takes priority over lap when both are present. For example, distance "12.5"
            // gives "12.5 " followed by the km translation.
            if (model.isLive() && currentDistance != null) {
                holder.getTimeOverall().setText(String.format("%s %s", currentDistance, Translate.get("TRANS_CYCLING_KM")));
            } else if (model.isLive() && currentLap != null) {
                // The translation holds %d but the lap is a String, so %d is swapped for %s to
                // avoid a format conversion error.
                holder.getTimeOverall().setText(String.format(Translate.get("TRANS_RACE_CURRENT_LAP").replace("%d", "%s"), currentLap));
            } else {
                holder.getTimeOverall().setText(model.getTimeOverall());
            }

            final String rank = model.getRank();
            // An empty rank leaves the cell blank instead of going through rank_format.
            if (rank.equals("")) {
                holder.getRank().setText("");
            } else {
                holder.getRank().setText(resources.getString(R.string.rank_format, rank));
            }
        }
    }
}
