/*
 * Builds or rebinds the participant page header that shows the country flag and name. The convert
 * view is reused only when its tag already holds a HeaderViewHolder.
 */
package eu.ralravik.RalraVik_cz.view.participant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;

public class ParticipantViewFiller {

    public static View fillParticipantPageHeader(ParticipantModel participant, EventListAdapter.EventListSettings settings) {
        View v = settings.convertView();
        HeaderViewHolder holder;
        // No view, or a tag of another type, forces a fresh inflate, so a view from a different
        // layout is never bound.
        if (v == null || !(v.getTag() instanceof HeaderViewHolder)) {
            holder = new HeaderViewHolder();
            v = settings.inflater().inflate(R.layout.fragment_participant_page_header_layout, settings.parent(), false);
            holder.countryName = (TextView) v.findViewById(R.id.country_name);
            holder.countryFlag = (ImageView) v.findViewById(R.id.country_flag);
            v.setTag(holder);
        } else {
            holder = (HeaderViewHolder) v.getTag();
        }

        // The flag drawable is found by the name "country_flag_" plus the country id. An unmatched
        // name gives 0, which removes the background.
        int id = settings.resources().getIdentifier("country_flag_" + participant.getCountryId(), "drawable", settings.context().getPackageName());
        holder.countryFlag.setBackgroundResource(id);
        holder.countryName.setText(participant.getCountryName());
        return v;
    }

    static class HeaderViewHolder {
        ImageView countryFlag;
        TextView countryName;
    }
}
