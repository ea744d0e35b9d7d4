/*
 * Fills a sport section header with the sport's menu name and its action bar image and colour, and
 * turns off taps on the row.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.section;

import android.content.Context;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class SportSectionFiller implements ViewHolderFiller<SportSectionHolder, Sport> {
    @Override
    public void fillHolder(Context context, SportSectionHolder holder, Sport data) {
        holder.sportName.setText(data.getMenuName());
        holder.background.setImageResource(data.getActionBarConfig().getImageResourceId());
        holder.background.setBackgroundResource(data.getActionBarConfig().getColor());

        // disable on click listeners
        holder.root.setOnClickListener(null);
        // Clickable is turned off after the listener is cleared, because setOnClickListener makes
        // a view clickable even when passed null.
        holder.root.setLongClickable(false);
        holder.root.setClickable(false);
    }
}
