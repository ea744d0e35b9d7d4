/*
 * Fills one league row from its view model: flag, country and league names, then two event
 * counters and a live stage icon from the row info model. Each counter is shown only when
 * non-zero, and the stage icon only when a live stage exists. Every branch sets visibility both
 * ways, so a reused row never keeps a stale visible counter.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.data.ListRowInfoModel;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class LeagueListHolderFiller implements ViewHolderFiller<LeagueListViewHolder, LeagueListViewModel> {
    @Override
    public void fillHolder(Context context, LeagueListViewHolder holder, LeagueListViewModel data) {
        // The id is set as the background; an id of 0, which getIdentifier gives for a missing
        // flag, removes any background.
        holder.countryFlag.setBackgroundResource(data.countryFlagResourceId());
        holder.countryName.setText(data.countryName());

        holder.leagueName.setText(data.leagueName());

        ListRowInfoModel listRowInfoModel = data.listRowInfoModel();

        // live events count
        if (listRowInfoModel.getLiveEventsCount() != 0) {
            holder.liveEventsCount.setVisibility(View.VISIBLE);
            // Prefixing an empty string turns the int count into text; passing the int itself
            // would be read as a string resource id.
            holder.liveEventsCount.setText(""+listRowInfoModel.getLiveEventsCount());
        } else {
            holder.liveEventsCount.setVisibility(View.GONE);
        }

        // scheduler events
        if (listRowInfoModel.getEventsCount() != 0) {
            holder.todayEventsCount.setVisibility(View.VISIBLE);
            holder.todayEventsCount.setText(""+listRowInfoModel.getEventsCount());
        } else {
            holder.todayEventsCount.setVisibility(View.GONE);
        }

        // leagues stage status icon
        if (listRowInfoModel.hasLiveStage()) {
            holder.stageStatus.setVisibility(View.VISIBLE);
        } else {
            holder.stageStatus.setVisibility(View.GONE);
        }
    }
}
