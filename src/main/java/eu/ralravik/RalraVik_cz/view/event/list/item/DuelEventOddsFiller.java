/*
 * Writes odds values into a duel odds row and shows the cells that fit the bet type. fillHolder
 * fills texts and styles only when the model has a type, and both of its paths end in
 * setVisibility, which shows two or three cells or hides them all.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.utils.OddsFormater;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.data.event.Odds.OddsModel;
import eu.ralravik.javalib.data.event.Odds.Outcome;
import eu.ralravik.javalib.data.event.Odds.Type;
import eu.ralravik.javalib.data.event.Odds.Types;

public class DuelEventOddsFiller implements ViewHolderFiller<DuelOddsEventsRowViewHolder, OddsModel> {

    /**
     * Walks the type's outcomes in order and stops at the first outcome that has no view in the
     * holder, leaving later outcomes untouched.
     */
    private void fillOdds(Context context, final DuelOddsEventsRowViewHolder holder, OddsModel model) {
        String odd_no_value = context.getResources().getString(R.string.event_odd_no_value);
        for (Outcome outcome : model.type().outcomeTypes()) {
            TextView oddView = holder.getViewForOutcome(outcome);
            if (oddView == null) break;
            double val = model.value(outcome);
            // A value of 1 or less shows the no-value string, so 1.0 shows the placeholder while
            // 2.5 is formatted.
            oddView.setText(val <= 1 ? odd_no_value : OddsFormater.getFormatedOdd("" + val));
            // The winner style and darker background apply only to a value above 1 on the winning
            // outcome when the model allows showing it; every other cell gets the normal style,
            // which also resets cells reused from earlier rows.
            if (val > 1 && outcome == model.winner() && model.showWinnerOdd()) {
                oddView.setTextAppearance(context, R.style.event_list_odd_win);
                oddView.setBackgroundResource(R.color.gray38);
            } else {
                oddView.setTextAppearance(context, R.style.event_list_odd);
                oddView.setBackgroundResource(R.color.gray33);
            }

        }
        setVisibility(holder, model.type());
    }

    /**
     * BT_12 shows the two outer cells with the divider between them and removes the middle cell
     * and its divider; BT_1x2 shows all five views; a null type or any other type removes all
     * five.
     */
    private void setVisibility(DuelOddsEventsRowViewHolder holder, Type type) {
        boolean visible = false;
        if (type != null) {
            if (type.type() == Types.BT_12) {
                visible = true;
                holder.odd1.setVisibility(View.VISIBLE);
                holder.secondOddDivider.setVisibility(View.VISIBLE);
                holder.oddX.setVisibility(View.GONE);
                holder.thirdOddDivider.setVisibility(View.GONE);
                holder.odd2.setVisibility(View.VISIBLE);
            } else if (type.type() == Types.BT_1x2) {
                visible = true;
                holder.odd1.setVisibility(View.VISIBLE);
                holder.secondOddDivider.setVisibility(View.VISIBLE);
                holder.oddX.setVisibility(View.VISIBLE);
                holder.thirdOddDivider.setVisibility(View.VISIBLE);
                holder.odd2.setVisibility(View.VISIBLE);
            }
        }
        if (!visible) {
            holder.odd1.setVisibility(View.GONE);
            holder.secondOddDivider.setVisibility(View.GONE);
            holder.oddX.setVisibility(View.GONE);
            holder.thirdOddDivider.setVisibility(View.GONE);
            holder.odd2.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillHolder(Context context, DuelOddsEventsRowViewHolder holder, OddsModel model) {
        if (model.type() != null) {
            fillOdds(context, holder, model);
        } else {
            setVisibility(holder, model.type());
        }
    }
}
