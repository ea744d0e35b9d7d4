/*
 * Binds a round row model to its view holder. The round name goes into the text view, and the row
 * root gets one of two header backgrounds. The model's useBackgroundWithoutTopBorder flag picks
 * the variant.
 */
package eu.ralravik.RalraVik_cz.view.league.page;

import android.content.Context;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.event.list.RoundRowViewHolder;
import eu.ralravik.RalraVik_cz.view.event.list.RoundRowViewModel;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class RoundRowViewFiller implements ViewHolderFiller<RoundRowViewHolder, RoundRowViewModel> {
    @Override
    public void fillHolder(Context context, RoundRowViewHolder holder, RoundRowViewModel newModel) {
        holder.roundName.setText(newModel.getName());

        // True selects the drawable without a top border; false selects the ordinary header
        // drawable.
        if (newModel.useBackgroundWithoutTopBorder()) {
            Common.setBackgroundResource(holder.root, R.drawable.event_list_bg_all_leagues_header_first);
        } else {
            Common.setBackgroundResource(holder.root, R.drawable.event_list_bg_all_leagues_header);
        }
    }
}
