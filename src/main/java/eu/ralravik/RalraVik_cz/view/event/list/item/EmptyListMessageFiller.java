/*
 * Sets the message on the row's no_match_msg view, cast to TextView, so the row layout must
 * contain that id as a TextView.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

/**
 * Puts the "no matches" message into its row.
 */
public class EmptyListMessageFiller implements ViewHolderFiller<View, String> {
    @Override
    public void fillHolder(Context context, View holder, String message) {
        ((TextView) holder.findViewById(R.id.no_match_msg)).setText(message);
    }
}
