/*
 * Keeps the row's root view and has ButterKnife fill roundName from that view when the holder is
 * constructed.
 */
package eu.ralravik.RalraVik_cz.view.event.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class RoundRowViewHolder {

    public final View root;

    @Bind(R.id.round_name)
    public TextView roundName;

    public RoundRowViewHolder(View view) {
        this.root = view;
        ButterKnife.bind(this, view);
    }
}
