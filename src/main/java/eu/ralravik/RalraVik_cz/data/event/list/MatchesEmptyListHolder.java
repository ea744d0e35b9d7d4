package eu.ralravik.RalraVik_cz.data.event.list;

import android.view.View;
import android.widget.ImageView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

/**
 * Caches the label of the empty-matches row and keeps the row root so its background can be
 * changed.
 */
public class MatchesEmptyListHolder {
    public View viewMatch;
    public TextViewCustomFont textMessage;

    public MatchesEmptyListHolder(View v) {
        this.viewMatch = v;
        textMessage = (TextViewCustomFont) v.findViewById(R.id.label);
        ImageView iconMessage = (ImageView) v.findViewById(R.id.icon);

        // Set once, when the holder is created for a new view, so later fills never touch the
        // icon.
        iconMessage.setImageResource(R.drawable.icon_calendar_quick_day);

    }

}
