/*
 * Renders the list row that links to all matches of a day for one sport, showing live and total
 * event counts. fillView reuses the recycled view when its tag holds a Holder; otherwise it
 * inflates the layout and caches the text views in a new Holder. On every fill, the counts are
 * recomputed from the tournament templates through the sport's dependency configuration.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.ListRowInfoModel;
import eu.ralravik.RalraVik_cz.data.TournamentTemplateEntity;
import eu.ralravik.RalraVik_cz.sportList.Dependency;
import eu.ralravik.RalraVik_cz.sportList.DependencyConfig;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.ViewFiller;

import java.util.List;

public class AllMatchesLink implements EventListAdapter.EventListViewListable {

	private final List<TournamentTemplateEntity> tournamentTemplateEntities;
	private final int day;
	private final Sport sport;

	/**
	 * Caches the row's text views in the view tag, so a reused view skips findViewById.
	 */
	static class Holder {
		TextView message;
		TextView live;
		TextView today;
	}

	public AllMatchesLink(int day, List<TournamentTemplateEntity> tournamentTemplateEntities,
						  Sport sport) {
		this.day = day;
		this.tournamentTemplateEntities = tournamentTemplateEntities;
		this.sport = sport;
	}

	@Override
	public EventListAdapter.ViewType getViewType() {
		return EventListAdapter.ViewType.ALL_MATCHES_LINK;
	}

	@Override
	public View fillView(EventListAdapter.EventListSettings settings) {
		View view = settings.convertView();
		LayoutInflater inflater = settings.inflater();
		ViewGroup parent = settings.parent();
		Holder holder;
		// A recycled view from another row type carries a different tag, so it is not reused here.
		if (view == null || !(view.getTag() instanceof Holder)) {
			view = inflater.inflate(R.layout.fragment_league_list_all_matches_layout, parent, false);
			// init holder
			holder = new Holder();
			view.setTag(holder);
			holder.message = (TextView) view.findViewById(R.id.tvHeader);
			holder.today = (TextView) view.findViewById(R.id.today_events_count);
			holder.live = (TextView) view.findViewById(R.id.live_events_count);
		} else {
			holder = (Holder) view.getTag();
		}

		holder.message.setText(sport.getTrans(21));

		// Counts are rebuilt from the day and the tournament templates each time the row is drawn.
		ListRowInfoModel rowInfo = Dependency.getForConfig(DependencyConfig.forSport(sport)).listRowInfoFactory().makeAllMatchesRowInfoModel(day, tournamentTemplateEntities);

		if (rowInfo.getLiveEventsCount() != 0) {
			holder.live.setVisibility(View.VISIBLE);
			// Appending to an empty string passes text, because setText with an int would be read
			// as a resource id.
			holder.live.setText(rowInfo.getLiveEventsCount() + "");
		} else {
			// GONE rather than INVISIBLE, so a zero count takes no layout space.
			holder.live.setVisibility(View.GONE);
		}
		if (rowInfo.getEventsCount() != 0) {
			holder.today.setVisibility(View.VISIBLE);
			holder.today.setText(rowInfo.getEventsCount() + "");
		} else {
			holder.today.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public boolean isUpdated() {
		return false;
	}

	@Override
	public void setUpdated(boolean updated) {

	}

	@Override
	public ViewFiller.ViewModel viewModel() {
		throw new RuntimeException();
	}
}
