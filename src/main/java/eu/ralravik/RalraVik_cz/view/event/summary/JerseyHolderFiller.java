/*
 * Rebuilds the row's icon-and-name label from the model on each bind, then styles the row
 * container.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

/**
 * Fills a jersey row: the jersey icon before the holder's name; the last row closes the box.
 */
public class JerseyHolderFiller implements ViewHolderFiller<JerseyViewHolder, JerseyViewModel> {

    @Override
    public void fillHolder(Context context, JerseyViewHolder holder, JerseyViewModel model) {
        // Clearing first drops the icon and label left over from the holder's previous binding.
        holder.textViewWithIcon.clear();
        holder.textViewWithIcon.addIcon(context.getResources().getDrawable(model.getJersey().getJersey().getIconResource()));
        holder.textViewWithIcon.setAppendToStart(true);
        holder.textViewWithIcon.setLabel(model.getJersey().getName());
        // Next, the name view's parent gets the closing background on the last row and none (0)
        // otherwise, which undoes an earlier binding.
        holder.textViewWithIcon.create(holder.name);
        ((View) holder.name.getParent()).setBackgroundResource(model.isLast() ? R.drawable.detail_tab_bg_summary_incident_last : 0);
    }
}
