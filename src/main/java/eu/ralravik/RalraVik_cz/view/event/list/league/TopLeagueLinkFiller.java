/*
 * Fills the top league link row with a remove label and icon when the league is already a top
 * league, and with an add label and icon otherwise.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import android.content.Context;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class TopLeagueLinkFiller implements ViewHolderFiller<LinkRowHolder, TopLeagueLinkModel> {
    @Override
    public void fillHolder(Context context, LinkRowHolder holder, TopLeagueLinkModel data) {
        if (data.isTopLeague()) {
            holder.label.setText(Translate.get("TRANS_PORTABLE_FAVOURITE_COMPETITIONS_REMOVE_FROM"));
            holder.icon.setImageResource(R.drawable.layout_myleagues_list_remove);
        } else {
            holder.label.setText(Translate.get("TRANS_PORTABLE_FAVOURITE_COMPETITIONS_ADD_TO"));
            holder.icon.setImageResource(R.drawable.layout_myleagues_list_add);
        }

        // The standings row is hidden when there is no standing info, so this row takes the
        // last-row background then; otherwise its background is not touched here.
        if (!data.hasStandingInfo()) {
            Common.setBackgroundResource(holder.root, R.drawable.event_list_bg_event_last);
        }
    }
}
