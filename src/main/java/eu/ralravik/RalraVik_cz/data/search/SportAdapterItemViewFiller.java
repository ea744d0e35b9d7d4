/*
 * Fills a sport section header view. A passed-in view is reused only when its tag is a sport
 * section holder; otherwise the sport layout is inflated and tagged. The sport's menu name, action
 * bar image and action bar colour are then written into the holder's widgets on every call, so a
 * reused view never shows a previous sport.
 */
package eu.ralravik.RalraVik_cz.data.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.sportList.Sport;

class SportAdapterItemViewFiller {

    static View fillView(LayoutInflater inf, View v, ViewGroup parent, Sport sport) {
        SportAdapterItem.SportSectionViewHolder holder = null;
        // Other search rows report the same view type, so only the tag type tells a reusable sport
        // header apart.
        if (v != null && v.getTag() instanceof SportAdapterItem.SportSectionViewHolder) {
            holder = (SportAdapterItem.SportSectionViewHolder) v.getTag();
        } else {
            holder = new SportAdapterItem.SportSectionViewHolder();
            v = inf.inflate(R.layout.fragment_event_list_sport_layout, parent, false);
            holder.sportName = (TextView) v.findViewById(R.id.fragment_listEvent_sport_textView_sportName);
            holder.background = (ImageView) v.findViewById(R.id.sectionBackground);
            v.setTag(holder);
        }
        holder.sportName.setText(sport.getMenuName());
        holder.background.setImageResource(sport.getActionBarConfig().getImageResourceId());
        holder.background.setBackgroundResource(
                sport.getActionBarConfig().getColor());
        return v;
    }
}
