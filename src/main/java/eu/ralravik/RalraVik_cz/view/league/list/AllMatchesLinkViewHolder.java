/*
 * Holds the title and the two count views of an all-matches link row; unlike the league header
 * holder, it keeps no root view.
 */
package eu.ralravik.RalraVik_cz.view.league.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class AllMatchesLinkViewHolder {
    @Bind(R.id.tvHeader)
    public TextView title;
    @Bind(R.id.today_events_count)
    public TextView today;
    @Bind(R.id.live_events_count)
    public TextView live;

    public AllMatchesLinkViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
