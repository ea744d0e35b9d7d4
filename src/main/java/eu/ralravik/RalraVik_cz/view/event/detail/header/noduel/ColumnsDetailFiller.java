/*
 * Fills one stage row of a column-based results table: background by stage type, stage name, a
 * rank or point score, and value columns whose kinds come from the ColumnsDetailType array given
 * at construction. The rank is parsed once in fillHolder and passed into the time and gap helpers,
 * which only show values for rank -1 or 280. Values come from numbered data slots of the model.
 * Colours turn red while the model is live and has no point score, and column views beyond the
 * type array are hidden.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.event.summary.ColumnsStageModel;
import eu.ralravik.RalraVik_cz.sportList.dependency.EventDetailLayoutType;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.utils.NumberUtils;

public class ColumnsDetailFiller implements ViewHolderFiller<ColumnsDetailHolder, ColumnsStageModel> {

    /**
     * Type i decides what column view i shows; kept by reference as passed in.
     */
    private ColumnsDetailType[] types;

    public ColumnsDetailFiller(ColumnsDetailType[] types) {
        this.types = types;
    }

    /**
     * Shows the gap from slot 6 only when the rank is -1 (slot 8 missing or not an integer) or 280
     * (the DNFrank value). Any other rank blanks the column; for example, rank 3 gives "".
     */
    private void fillColumnTypeGap(TextViewCustomFont c, ColumnsStageModel cModel, int rank) {
        if (rank == -1 || rank == 280) {
            fillColumnText(c, cModel.getData(6));
        } else {
            fillColumnText(c, "");
        }
    }

    /**
     * Joins two penalty slots. Slots 9 and 10 both "1" give "1+1". An empty or null slot 9 gives
     * slot 10 as is, and an empty or null slot 10 leaves slot 9 alone. Both null leave the text
     * unchanged, because fillColumnText skips null.
     */
    private void fillColumnTypeShootingBiathlon(TextViewCustomFont c, ColumnsStageModel cModel) {
        String shootingPenalties = cModel.getData(9);
        String shootingPenalties2 = cModel.getData(10);

        if (shootingPenalties == null || shootingPenalties.isEmpty()) {
            shootingPenalties = shootingPenalties2;
        } else if (shootingPenalties2 != null && !shootingPenalties2.isEmpty()) {
            shootingPenalties += "+" + shootingPenalties2;
        }

        fillColumnText(c, shootingPenalties);
    }

    /**
     * Uses slot 3, falling back to slot 4 when slot 3 is null or empty.
     */
    private void fillColumnTypeSkiJump(TextViewCustomFont c, ColumnsStageModel cModel) {
        String skiJumpLength = cModel.getData(3);
        if (skiJumpLength == null || skiJumpLength.isEmpty()) {
            skiJumpLength = cModel.getData(4);
        }
        fillColumnText(c, skiJumpLength);
    }

    /**
     * Same rank rule as the gap column. For those ranks, a live model with a distance shows, for
     * example, "42 " plus the translated kilometre label; otherwise slot 5 is shown.
     */
    private void fillColumnTypeTime(TextViewCustomFont c, ColumnsStageModel cModel, int rank) {
        if (rank == -1 || rank == 280) {
            String distance = cModel.getDistance();
            if (cModel.isLive() && distance != null && !distance.isEmpty()) {
                fillColumnText(c, distance + " " + Translate.get("TRANS_CYCLING_KM"));
            } else {
                fillColumnText(c, cModel.getData(5));
            }
        } else {
            fillColumnText(c, "");
        }
    }

    /**
     * A null content is skipped, leaving whatever text the reused view already had; an empty
     * string clears it.
     */
    protected void fillColumnText(TextViewCustomFont tvColumn, String content) {
        if (content != null) {
            tvColumn.setText(content);
        }
    }

    @Override
    public void fillHolder(Context context, ColumnsDetailHolder holder, ColumnsStageModel cModel) {

        // Rows other than the main stage get a bordered background; the main stage gets plain
        // white.
        if(cModel.getStageType() != EventDetailLayoutType.StageType.STAGE_MAIN) {
            holder.getView().setBackgroundResource(R.drawable.detail_tab_bg_summary_cycling_row_border);

        } else {
            holder.getView().setBackgroundResource(R.color.white);
        }

        holder.getStageName().setText(cModel.getStageName());

        int intRank;
        // Slot 19 holds a point score. When it is present and slot 8 can't be parsed, the rank
        // becomes 0, so the time and gap helpers, which only react to -1 or 280, blank their
        // columns.
        final String cyclingPointScore = cModel.getData(19);
        final int DNFrank = 280;
        intRank = NumberUtils.parseIntSafe(cModel.getData(8), -1);
        if (intRank == -1 && cyclingPointScore != null && !cyclingPointScore.isEmpty()) {
            intRank = 0;
        }

        // The point score replaces the rank text unless the rank is 280; for example, slot 19 "12"
        // with slot 8 "5" shows "12". Otherwise slot 1 is shown through rank_format. An empty slot
        // 1 clears the view, and null leaves the old text.
        if (cyclingPointScore != null && !cyclingPointScore.isEmpty() && intRank != DNFrank) {
            holder.getRank().setText(cyclingPointScore);
        } else {
            String cRank = cModel.getData(1);
            if (cRank != null) {
                if (cRank.isEmpty()) {
                    holder.getRank().setText("");
                } else {
                    Resources res = context.getResources();
                    holder.getRank().setText(res.getString(R.string.rank_format, cRank));
                }
            }
        }


        // Black-like normally, red for live rows without a point score; see getColor.
        holder.getRank().setTextColor(getColor(context, cModel, R.color.black_like));

        int textColor = getColor(context, cModel, R.color.gray);
        TextViewCustomFont[] textViewsColumns = holder.getColumns();
        int i;
        // types.length must not exceed the holder's column views (three in ColumnsDetailHolder),
        // or indexing textViewsColumns fails.
        for (i = 0; i < types.length; i++) {
            TextViewCustomFont tvColumn = textViewsColumns[i];
            if (tvColumn != null) {
                switch (types[i]) {
                    case POINTS:
                        fillColumnText(tvColumn, cModel.getData(2));
                        break;
                    case TIME:
                        fillColumnTypeTime(tvColumn, cModel, intRank);
                        break;
                    case GAP:
                        fillColumnTypeGap(tvColumn, cModel, intRank);
                        break;
                    case SHOOTING_BIATHLON:
                        fillColumnTypeShootingBiathlon(tvColumn, cModel);
                        break;
                    case LENGTH_SKI_JUMP:
                        fillColumnTypeSkiJump(tvColumn, cModel);
                        break;
                    default:
                        break;
                }
                tvColumn.setTextColor(textColor);

                // The width comes from the column type, turned from dp into pixels on each call.
                tvColumn.setWidth(types[i].getWidth());
                tvColumn.setVisibility(View.VISIBLE);
            }
        }
        // Carries on from where the first loop stopped to hide leftover views; with two types, the
        // third view becomes GONE.
        for (; i < textViewsColumns.length; i++) {
            if (textViewsColumns[i] != null) {
                textViewsColumns[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Live rows with no point score in slot 19 get red whatever colour was asked for; every other
     * row gets colorRes.
     */
    protected int getColor(Context context, ColumnsStageModel cModel, int colorRes) {
        String cyclingPointScore = cModel.getData(19);
        if (cModel.isLive() && (cyclingPointScore == null || cyclingPointScore.isEmpty())) {
            return ContextCompat.getColor(context, R.color.red_text_labels);
        } else {
            return ContextCompat.getColor(context, colorRes);
        }
    }
}
