/*
 * Holds a league row's flag image, country and league names, today and live event counters and
 * stage status view. The constructor binds them from the row root through ButterKnife for the
 * filler.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class LeagueListViewHolder {

    @Bind(R.id.country_flag) ImageView countryFlag;
    @Bind(R.id.country_name) TextView countryName;
    @Bind(R.id.league_name) TextView leagueName;
    @Bind(R.id.today_events_count) TextView todayEventsCount;
    @Bind(R.id.live_events_count) TextView liveEventsCount;
    @Bind(R.id.stage_status) TextView stageStatus;

    public LeagueListViewHolder(View root) {
        ButterKnife.bind(this, root);
    }

}
