package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.utils.OddsFormater;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;
import eu.ralravik.javalib.data.event.Odds.OddsModel;
import eu.ralravik.javalib.data.event.Odds.Outcome;

/**
 * Writes one outcome's odd from an odds model into a text view, styled as an event list odd.
 */
public class NoDuelEventOddsFiller implements ViewHolderFiller<TextView, OddsModel> {

    private final Outcome outcome;

    public NoDuelEventOddsFiller(Outcome outcome) {
        this.outcome = outcome;
    }

    @Override
    public void fillHolder(Context context, TextView holder, OddsModel model) {

        holder.setTextAppearance(context, R.style.event_list_odd);

        // A value above 1 is formatted from its string form; for example, 2.5 reaches OddsFormater
        // as the text "2.5". A value of 1 or below takes the placeholder branch.
        Double value = model.value(outcome);
        if (value <= 1) {
            // no usable odd, show the placeholder text
            holder.setText(context.getResources().getString(R.string.event_odd_no_value));
        } else {
            holder.setText(OddsFormater.getFormatedOdd("" + value));
        }
    }
}
