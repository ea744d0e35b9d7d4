/*
 * Fills a horse racing row. The shared no-duel filler runs first on the inner NoDuelEventModel.
 * This class then writes the finish distance into the time column and a name carrying age and
 * weight, and colours rank, name and time by participant status. Because these later steps run
 * after the decorator, they have the final say over any of those views the decorator also sets.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.event.list.HorseEventViewModel;
import eu.ralravik.RalraVik_cz.view.CustomFont;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.utils.StringUtils;

import java.util.EnumSet;

public class HorseEventFiller implements ViewHolderFiller<NoDuelEventListViewHolder, HorseEventViewModel> {

    private final ViewHolderFiller<NoDuelEventListViewHolder, NoDuelEventModel> noDuelEventFiller;

    public HorseEventFiller(ViewHolderFiller<NoDuelEventListViewHolder, NoDuelEventModel> noDuelEventFiller) {
        this.noDuelEventFiller = noDuelEventFiller;
    }

    @Override
    public void fillHolder(Context context, NoDuelEventListViewHolder holder, HorseEventViewModel model) {
        noDuelEventFiller.fillHolder(context, holder, model.getNoDuelEventModel());

        fillTimeCol(model, holder, context);
        setHorseName(holder, model);
        colorUpdatedParts(context, holder, model);
    }

    /**
     * A non-zero participant status greys rank, name and time; status 0 gives rank and name the
     * dark colour, and the time column's colour is left as it is.
     */
    private void colorUpdatedParts(Context context, NoDuelEventListViewHolder holder, HorseEventViewModel model) {
        
        if (model.eventParticipantStatus() != 0) {
            int color = ContextCompat.getColor(context, R.color.gray);
            holder.playerRank.setTextColor(color);
            holder.playerName.setTextColor(color);
            holder.playerHole.setTextColor(color);
        } else {
            int color = ContextCompat.getColor(context, R.color.black_like);
            holder.playerName.setTextColor(color);
            holder.playerRank.setTextColor(color);
        }
    }

    private void fillTimeCol(HorseEventViewModel horseEventModel, NoDuelEventListViewHolder noDuelEventListViewHolder, Context context) {

        final TextViewCustomFont holder = noDuelEventListViewHolder.playerHole;

        // The style is reset on every fill; a null or empty finish distance leaves the column
        // empty and hidden, and only a non-empty one gets the regular weight.
        holder.setTextAppearance(context, R.style.event_list_eventScoreNoDuel);

        final String finishDiatance = horseEventModel.finishDistance();
        if (finishDiatance == null || finishDiatance.isEmpty()) {
            setTextToTimeCol(holder, "");
        } else {
            setTextToTimeCol(holder, finishDiatance);
            holder.setFontWeight(CustomFont.FontWeight.regular);
        }

    }

    /**
     * Hides the view for null or empty text and shows it otherwise, so a recycled row's column
     * visibility follows its current text.
     */
    private void setTextToTimeCol(TextViewCustomFont holder, String text) {
        holder.setText(text);
        if (text == null || text.isEmpty()) {
            holder.setVisibility(View.GONE);
        } else {
            holder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shown name is racerName plus a bracketed suffix when age or weight is non-null; age
     * first gets the translated one-letter year suffix. The two parts are joined by
     * StringUtils.join with ", " and the SKIP_EMPTY flag.
     */
    private void setHorseName(NoDuelEventListViewHolder noDuelEventListViewHolder, HorseEventViewModel horseEventModel) {
        String name = horseEventModel.racerName();

        String age = horseEventModel.age();
        if(age!=null){
            age += Translate.get("TRANS_YEAR_1CHAR_SHORT");
        }

        String weight = horseEventModel.weight();

        if (age != null || weight != null) {
            name += " (" +
                    StringUtils.join(
                            ", "
                            , new String[] {age, weight}
                            , EnumSet.of(StringUtils.JoinFlag.SKIP_EMPTY)
                    )
                    + ")";
        }

        noDuelEventListViewHolder.playerName.setText(name);

        // extraRow can be null for a holder, so the team name is set only when the view exists.
        if (noDuelEventListViewHolder.extraRow != null) {
            noDuelEventListViewHolder.extraRow.setText(horseEventModel.eventParticipantTeamName());
        }
    }

}
