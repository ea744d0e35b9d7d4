/*
 * Fills or recycles one row of the sport list from a SportModel and resets the change flag on the
 * matching SportEntity. The row's views are found once through ButterKnife and cached in a
 * SportViewHolder stored as the row's tag. Later calls with a recycled row only rewrite text and
 * visibility. Every branch sets each property it touches, so a recycled row never shows the
 * previous sport's values.
 */
package eu.ralravik.RalraVik_cz.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.SportEntity;
import eu.ralravik.RalraVik_cz.data.SportModel;

public class SportListViewFiller extends ViewFiller {

	/**
	 * Returns the row to display: either convertView reused or a freshly inflated layout attached
	 * to nothing yet (attachToRoot false).
	 */
	public static View fillSportView(LayoutInflater inflater, View convertView, ViewGroup parent, SportModel sportModel, SportEntity sportEntity) {
	    SportViewHolder viewHolder;
        // The entity's changed flag is cleared whenever its row is filled, before any view work.
        sportEntity.setChanged(false);
		// The instanceof check also covers rows recycled from another layout, whose tag is a
		// different holder; those are re-inflated instead of cast.
		if (convertView == null || !(convertView.getTag() instanceof SportViewHolder)) {
			viewHolder = new SportViewHolder();
			convertView = inflater.inflate(R.layout.fragment_sport_list_sport_layout, parent,false);
			ButterKnife.bind(viewHolder,convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SportViewHolder) convertView.getTag();
		}
		viewHolder.sportName.setText(sportModel.getMenuName());

		String subTitle = sportModel.getMenuSubTitle();
		if(subTitle != null) {
            // Both branches reapply the style and set the height, because a recycled row may still
            // carry the other branch's height. With a subtitle the name gets a fixed pixel height
            // so the subtitle fits below; without one it fills the row.
            viewHolder.sportName.setTextAppearance(context,R.style.sport_menu_name);
			viewHolder.sportName.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.sportmenu_with_subtitle_height);

			viewHolder.subTitle.setVisibility(View.VISIBLE);
			viewHolder.subTitle.setText(subTitle);
		} else {
            viewHolder.sportName.setTextAppearance(context,R.style.sport_menu_name);
			viewHolder.sportName.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

			viewHolder.subTitle.setVisibility(View.GONE);
		}
		
		// A count of zero hides the counter entirely; for example, 3 live events shows the text
		// "3".
		if(sportModel.getLiveEventsCount() != 0) {
			viewHolder.liveEventsCount.setVisibility(View.VISIBLE);
			viewHolder.liveEventsCount.setText(Integer.toString(sportModel.getLiveEventsCount()));
		} else {
			viewHolder.liveEventsCount.setVisibility(View.GONE);
		}
		
		if(sportModel.getTodayEventsCount() != 0) {
			viewHolder.todayEventsCount.setVisibility(View.VISIBLE);
			viewHolder.todayEventsCount.setText(Integer.toString(sportModel.getTodayEventsCount()));
		} else {
			viewHolder.todayEventsCount.setVisibility(View.GONE);
		}
		
		if(sportModel.markAsNew()) {
			viewHolder.newMark.setVisibility(View.VISIBLE);
		} else {
			viewHolder.newMark.setVisibility(View.GONE);
		}
		
		return convertView;

	}
	
	static class SportViewHolder {
        @Bind(R.id.sport_name) TextView sportName;
        @Bind(R.id.sport_name_subtitle) TextView subTitle;
        @Bind(R.id.today_events_count) CounterTextviewCustomFont todayEventsCount;
        @Bind(R.id.live_events_count) CounterTextviewCustomFont liveEventsCount;
        @Bind(R.id.new_mark) View newMark;
	}

}
