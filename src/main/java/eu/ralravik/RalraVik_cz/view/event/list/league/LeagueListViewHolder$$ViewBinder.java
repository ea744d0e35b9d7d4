/*
 * Binds the six views of a league row, the flag image and five text views, into a
 * LeagueListViewHolder and nulls them on unbind. Each lookup goes through findRequiredView and
 * castView, so the row layout must hold every one of these ids with a matching view type.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class LeagueListViewHolder$$ViewBinder<T extends LeagueListViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The string given with each id only names the field in the error raised when the view is
		// missing or of the wrong type.
		view = finder.findRequiredView(source, R.id.country_flag, "field 'countryFlag'");
		target.countryFlag = finder.castView(view, R.id.country_flag, "field 'countryFlag'");
		view = finder.findRequiredView(source, R.id.country_name, "field 'countryName'");
		target.countryName = finder.castView(view, R.id.country_name, "field 'countryName'");
		view = finder.findRequiredView(source, R.id.league_name, "field 'leagueName'");
		target.leagueName = finder.castView(view, R.id.league_name, "field 'leagueName'");
		view = finder.findRequiredView(source, R.id.today_events_count, "field 'todayEventsCount'");
		target.todayEventsCount = finder.castView(view, R.id.today_events_count, "field 'todayEventsCount'");
		view = finder.findRequiredView(source, R.id.live_events_count, "field 'liveEventsCount'");
		target.liveEventsCount = finder.castView(view, R.id.live_events_count, "field 'liveEventsCount'");
		// The order of these lookups does not matter; each one writes only its own field.
		view = finder.findRequiredView(source, R.id.stage_status, "field 'stageStatus'");
		target.stageStatus = finder.castView(view, R.id.stage_status, "field 'stageStatus'");
	}

	@Override public void unbind(T target) {
		target.countryFlag = null;
		target.countryName = null;
		target.leagueName = null;
		target.todayEventsCount = null;
		target.liveEventsCount = null;
		target.stageStatus = null;
	}
}
