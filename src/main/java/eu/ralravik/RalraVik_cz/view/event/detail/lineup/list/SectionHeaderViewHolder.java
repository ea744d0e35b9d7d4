/*
 * Holds a section header's root view, whose background SectionHeaderFiller sets, and its name text
 * view, bound from the item view.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class SectionHeaderViewHolder {

    View root;
    @Bind(R.id.tvHeader) TextView name;

    public SectionHeaderViewHolder(View itemView) {
        this.root = itemView;
        ButterKnife.bind(this, itemView);
    }
}
