/*
 * Fills the all-matches link row from its model: the title comes from the sport's translation
 * lookup, and the live and today counters each show their number only when it is nonzero.
 */
package eu.ralravik.RalraVik_cz.view.league.list;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

/**
 * Fills the "all matches" link row: the sport's title and the event counts.
 */
public class AllMatchesLinkViewFiller implements ViewHolderFiller<AllMatchesLinkViewHolder, AllMatchesLinkViewModel> {

    @Override
    public void fillHolder(Context context, AllMatchesLinkViewHolder holder, AllMatchesLinkViewModel model) {
        holder.title.setText(model.getSport().getTrans(21));
        // A zero count sets GONE rather than INVISIBLE, so the badge takes no space; for example,
        // 0 live and 5 today events leave only the today badge, reading 5.
        if (model.getLiveEventsCount() != 0) {
            holder.live.setVisibility(View.VISIBLE);
            // The count becomes text first, because passing the int itself to setText would be
            // read as a string resource id.
            holder.live.setText(model.getLiveEventsCount() + "");
        } else {
            holder.live.setVisibility(View.GONE);
        }
        if (model.getEventsCount() != 0) {
            holder.today.setVisibility(View.VISIBLE);
            holder.today.setText(model.getEventsCount() + "");
        } else {
            holder.today.setVisibility(View.GONE);
        }
    }
}
