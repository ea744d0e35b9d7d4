/*
 * Fills a lineup section header. It sets the header text from the model and picks the background
 * drawable, using the variant meant for the first header when the model reports it is first in its
 * section.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.list;

import android.content.Context;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class SectionHeaderFiller implements ViewHolderFiller<SectionHeaderViewHolder, SectionHeaderModel> {

    private int getBackgroundResource(boolean isFirstInList) {
        return isFirstInList ? R.drawable.event_list_bg_all_leagues_header_first
                : R.drawable.event_list_bg_all_leagues_header;
    }

    @Override
    public void fillHolder(Context context, SectionHeaderViewHolder holder, SectionHeaderModel model) {
        holder.root.setBackgroundResource(getBackgroundResource(model.isFirstInSection()));
        holder.name.setText(model.name());
    }

}
