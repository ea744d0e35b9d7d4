/*
 * Fills a golf row by adding golf details on top of the generic no-duel filling. fillHolder runs
 * the no-duel filler and the golf results filler first, then sets the player name, then applies
 * highlight and status colours, and last shows or hides the hole-result label. Colouring runs
 * after both inner fillers, so any text colour it sets overrides what they set on the same views.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import eu.ralravik.RalraVik_cz.Highlighter;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

import java.util.HashMap;
import java.util.Map;

public class NoDuelGolfEventFiller implements ViewHolderFiller<NoDuelEventListViewHolder, NoDuelGolfEventModel> {

    private final ViewHolderFiller<NoDuelEventListViewHolder, NoDuelEventModel> noDuelEventFiller;
    private final ViewHolderFiller<GolfResultsHolder, GolfResultsModel> golfResultsFiller;

    public NoDuelGolfEventFiller(ViewHolderFiller<NoDuelEventListViewHolder, NoDuelEventModel> noDuelEventFiller,
                                 ViewHolderFiller<GolfResultsHolder, GolfResultsModel> golfResultsFiller) {
        this.noDuelEventFiller = noDuelEventFiller;
        this.golfResultsFiller = golfResultsFiller;
    }

    /**
     * A changed score, hole or par difference marks the row as selected. A changed rank only
     * recolours the rank and does not select the row.
     */
    private void colorUpdatedParts(Context context, NoDuelEventListViewHolder holder, NoDuelGolfEventModel model) {
        boolean isHighlighted = false;
        final int highlightedTextColor = ContextCompat.getColor(context, R.color.highlighted_text);
        if (model.isHighlighted(Highlighter.Type.HOME_CURRENT_SCORE)) {
            holder.playerPar.setTextColor(highlightedTextColor);
            isHighlighted = true;
        }

        if (model.isHighlighted(Highlighter.Type.PLAYER_HOLE)) {
            holder.playerHole.setTextColor(highlightedTextColor);
            isHighlighted = true;
        }

        if (model.isHighlighted(Highlighter.Type.PAR_DIFF)) {
            isHighlighted = true;
        }

        if (model.isHighlighted(Highlighter.Type.PLAYER_RANK)) {
            holder.playerRank.setTextColor(highlightedTextColor);
        }

        if (holder.contentView != null) {
            holder.contentView.setSelected(isHighlighted);
        }

        // Runs after the highlight checks, so a non-zero participant status greys the rank, name,
        // par and hole even if they were just highlighted.
        if (model.getEventParticipantStatus() != 0) {
            int grayColor = ContextCompat.getColor(context, R.color.gray);
            holder.playerRank.setTextColor(grayColor);
            holder.playerName.setTextColor(grayColor);
            holder.playerPar.setTextColor(grayColor);
            holder.playerHole.setTextColor(grayColor);
        } else {
            int blackLikeColor = ContextCompat.getColor(context, R.color.black_like);
            holder.playerName.setTextColor(blackLikeColor);
        }
    }

    /**
     * The label shows only when the par difference is highlighted. The key is "par", then an "m"
     * for a negative difference, then the magnitude capped at 3. An integer difference of -5 gives
     * parm3 (triple-plus bogey), 2 gives par2 (eagle) and 0 gives par0 (par).
     */
    private void showParDiff(NoDuelEventListViewHolder holder, NoDuelGolfEventModel model) {
        if (model.isHighlighted(Highlighter.Type.PAR_DIFF)) {
            Map<String, String> translationsPar = new HashMap<>();

            translationsPar.put("par3", Translate.get("TRANS_HOLE_RESULT_DOUBLE_EAGLE"));
            translationsPar.put("par2", Translate.get("TRANS_HOLE_RESULT_EAGLE"));
            translationsPar.put("par1", Translate.get("TRANS_HOLE_RESULT_BIRDIE"));
            translationsPar.put("par0", Translate.get("TRANS_HOLE_RESULT_PAR"));
            translationsPar.put("parm1", Translate.get("TRANS_HOLE_RESULT_BOGEY"));
            translationsPar.put("parm2", Translate.get("TRANS_HOLE_RESULT_DOUBLE_BOGEY"));
            translationsPar.put("parm3", Translate.get("TRANS_HOLE_RESULT_TRIPLE_PLUS_BOGEY"));

            String part = "par" + (model.getEventParticipantParDiff() < 0 ? "m" : "")
                    + Math.min(Math.abs(model.getEventParticipantParDiff()), 3);

            // A key missing from the map hides the label, the same as when the par difference is
            // not highlighted.
            if (translationsPar.containsKey(part)) {
                holder.playerParDiff.setVisibility(View.VISIBLE);
                holder.playerParDiff.setText(translationsPar.get(part));
            } else {
                holder.playerParDiff.setVisibility(View.GONE);
            }

        } else {
            holder.playerParDiff.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillHolder(Context context, NoDuelEventListViewHolder mHolder, NoDuelGolfEventModel model) {

        // The generic filling comes first, so the golf-specific steps below can override what it
        // sets on the shared views.
        noDuelEventFiller.fillHolder(context, mHolder, model.getNoDuelEventModel());
        golfResultsFiller.fillHolder(context, mHolder.golfResultsHolder, model.getGolfResultsModel());
        mHolder.playerName.setText(model.getPlayerName());
        colorUpdatedParts(context, mHolder, model);
        showParDiff(mHolder, model);
    }
}
