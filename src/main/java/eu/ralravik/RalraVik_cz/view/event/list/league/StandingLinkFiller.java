/*
 * Fills the standings link row. Without standing info the whole row is GONE. Otherwise it starts
 * from the plain table label and icon and switches them according to the standing info value and
 * the live table flag.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class StandingLinkFiller implements ViewHolderFiller<LinkRowHolder, StandingLinkModel> {
    @Override
    public void fillHolder(Context context, LinkRowHolder holder, StandingLinkModel data) {
        if (!data.hasStandingInfo()) {
            holder.root.setVisibility(View.GONE);
        } else {
            holder.root.setVisibility(View.VISIBLE);

            String label = Translate.get("TRANS_PORTABLE_SHOW_STANDINGS_TABLE");
            int iconResourceId = R.drawable.table_standing_icon;

            // Value 1 changes only the label, and only when a live table exists. Value 2 changes
            // both label and icon. Any other value, or 1 without a live table, keeps the table
            // defaults.
            if (data.getStandingInfo() == 1 && data.hasLiveTable()){
                label = Translate.get("TRANS_PORTABLE_SHOW_STANDINGS_LIVE_TABLE");
            } else if (data.getStandingInfo() == 2) {
                label = Translate.get("TRANS_PORTABLE_SHOW_STANDINGS_DRAW");
                iconResourceId = R.drawable.draw_standing_icon;
            }

            holder.icon.setImageResource(iconResourceId);
            holder.label.setText(label);
        }
    }
}
