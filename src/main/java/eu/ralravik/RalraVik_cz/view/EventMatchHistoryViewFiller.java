/*
 * Builds and recycles the list item views for a match history tab. fillHeaderView binds a header
 * title and picks a background by list position. fillRowView inflates or reuses a row, caches its
 * child views in a RowViewHolder, sets the per-bind icon and sport on that holder, and hands
 * holder and row data to EventMatchHistoryRowViewFiller.fillRow. Both methods reuse convertView
 * only when its tag holds their own holder type, so headers and rows can come through one recycled
 * pool without a wrong cast.
 */
package eu.ralravik.RalraVik_cz.view;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.EventMatchHistoryModel;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class EventMatchHistoryViewFiller {
	/**
	 * Drawable names are this prefix plus the numeric sport id, e.g. sport id 2 looks up
	 * "match_history_icon_2".
	 */
	private static final String ICON_PREFIX = "match_history_icon_";

	public static View fillHeaderView(LayoutInflater inflater, View convertView,
			ViewGroup parent, EventMatchHistoryModel.Header dataItem,
			int position,
			TabFragment.FakeListItemController ficontroller) {
		HeaderViewHolder holder;
		// A recycled view whose tag is not a HeaderViewHolder, such as a row view, is not reused;
		// a fresh header is inflated instead, because casting its tag would fail.
		if (convertView == null
				|| !(convertView.getTag() instanceof HeaderViewHolder)) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(
					R.layout.fragment_event_detail_tab_match_history_header_layout,
					parent, false);
			holder.title = (TextView)convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_header_textView_title);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		holder.title.setText(dataItem.title);

		// Position 0 gets the "first" header drawable and, when a controller is given, turns off
		// its transparent background; other positions get the plain header drawable. Both branches
		// set a background because a recycled view may still carry the other one.
		if (position == 0) {
			if (ficontroller != null) {
				ficontroller.setTransparentBackgroundResource(false);
			}
			convertView
					.setBackgroundResource(R.drawable.event_list_bg_all_leagues_header_first);
		} else {
			convertView
					.setBackgroundResource(R.drawable.event_list_bg_all_leagues_header);
		}

		return convertView;
	}

	public static View fillRowView(LayoutInflater inflater,
			View convertView, ViewGroup parent,
			final EventMatchHistoryModel.Row dataItem) {
		RowViewHolder holder;
		if (convertView == null
				|| !(convertView.getTag() instanceof RowViewHolder)) {
			holder = new RowViewHolder();
			// create new view using inflater and layout
			convertView = inflater.inflate(
					R.layout.fragment_event_detail_tab_match_history_row_layout,
					parent, false);
			holder.homeScore = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_textView_homeScore);
			holder.awayScore = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_textView_awayScore);
			// The default score colours and the lost-service text size are read from the freshly
			// inflated layout, once per holder, before any binding has changed them.
			holder.defaultColor = holder.homeScore.getTextColors();
			holder.homeService = (ImageView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_imageView_homeService);
			holder.awayService = (ImageView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_imageView_awayService);
			holder.homeLostService = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_textView_homeLostService);
			holder.awayLostService = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_textView_awayLostService);
			holder.textSize = holder.homeLostService.getTextSize();
			holder.homeScoreTi = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_textView_homeScoreTi);
			holder.awayScoreTi = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_textView_awayScoreTi);
			holder.homeAhead = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_textView_homeAhead);
			holder.awayAhead = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_textView_awayAhead);
			holder.homeTiBall = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_textView_homeTB);
			holder.awayTiBall = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_textView_awayTB);
			holder.fifteens = (TextView) convertView
					.findViewById(R.id.fragment_event_detail_tab_match_history_row_textView_fifteen);

			convertView.setTag(holder);
		} else {
			holder = (RowViewHolder) convertView.getTag();
		}

		// Icon and sport are set on every bind, not only at inflation, because a reused holder may
		// last have shown an event of another sport.
		holder.iconResource = getIconResourceId(dataItem);
		holder.sport = Sports.getById(dataItem.getEventModel().sportId);
		EventMatchHistoryRowViewFiller.fillRow(holder, dataItem);
		return convertView;
	}

	/**
	 * Resources.getIdentifier returns 0 when no drawable has the built name, so a sport without an
	 * icon yields resource id 0.
	 */
	private static int getIconResourceId(EventMatchHistoryModel.Row dataItem) {
		int sportId = dataItem.getEventModel().sportId;
		final Resources resources = App.getContext().getResources();
		String fileName = ICON_PREFIX + sportId;
		return resources.getIdentifier(fileName, "drawable", App.getContext().getPackageName());
	}


	static class RowViewHolder {
		TextView homeScore;
		TextView awayScore;
		TextView delimiter;
		TextView homeScoreTi;
		TextView awayScoreTi;
		TextView homeAhead;
		TextView awayAhead;
		TextView fifteens;
		TextView homeTiBall;
		TextView awayTiBall;
		TextView homeLostService;
		TextView awayLostService;
		ImageView homeService;
		ImageView awayService;
		ColorStateList defaultColor;
		float textSize;
		/**
		 * Resolved through the application context each time a new holder is created.
		 */
		int redColor = ContextCompat.getColor(App.getContext(), R.color.match_history_red);
		int iconResource;
		/**
		 * Looked up by the row's event sport id in fillRowView just before fillRow runs.
		 */
		Sport sport;
	}

	static class HeaderViewHolder {
		TextView title;
	}
}
