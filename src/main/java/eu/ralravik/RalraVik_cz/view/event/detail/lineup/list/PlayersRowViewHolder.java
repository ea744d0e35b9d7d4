/*
 * Holds the views of one player row. The constructor binds the annotated fields from the item
 * view, then keeps the item view as root and also keeps the list parent. PlayersRowHolderFiller
 * reads root's padding and parent's measured width to get the usable row width.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class PlayersRowViewHolder {

    View root;
    ViewGroup parent;

    @Bind(R.id.tvPlayerHome)
    TextView homeName;
    @Bind(R.id.tvPlayerAway)
    TextView awayName;
    @Bind(R.id.homeFlag)
    ImageView homeFlag;
    @Bind(R.id.awayFlag)
    ImageView awayFlag;

    @Bind(R.id.home_incidents)
    TextView homeIncidents;
    @Bind(R.id.home_incidents_second_row)
    TextView homeIncidentsLargeContainer;

    @Bind(R.id.away_incidents)
    TextView awayIncidents;
    @Bind(R.id.away_incidents_second_row)
    TextView awayIncidentsLargeContainer;

    public PlayersRowViewHolder(View itemView, ViewGroup parent) {
        ButterKnife.bind(this, itemView);
        this.root = itemView;
        this.parent = parent;
    }
}
