/*
 * Fills the two row kinds of the standings country list: country headers and country rows. Each
 * method reuses convertView only when its tag holds the matching holder type. Otherwise it
 * inflates its own layout and caches the child views in a new holder set as the tag. The text,
 * flag, background and visibility are then set anew on every call.
 */
package eu.ralravik.RalraVik_cz.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.StandingCountryListAdapter;

public class StandingCountryFiller extends ViewFiller {

	/**
	 * setTodayEventBackground chooses between the popular-leagues and all-leagues header
	 * backgrounds, so the background is reset even on reused headers.
	 */
	public static View fillCountryHeaderView(LayoutInflater inflater, View convertView, ViewGroup parent, String countryHeader, boolean setTodayEventBackground) {
		ViewHolderHeader viewHolder;

		if (convertView == null || !(convertView.getTag() instanceof ViewHolderHeader)) {
			viewHolder = new ViewHolderHeader();
			convertView = inflater.inflate(R.layout.fragment_standing_country_header_layout, parent, false);
			viewHolder.textHeader = (TextView) convertView.findViewById(R.id.textHeaderCountry);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderHeader) convertView.getTag();
		}

		if (setTodayEventBackground) {
			Common.setBackgroundResource(convertView, R.drawable.event_list_bg_popular_leagues_header);
		} else {
			Common.setBackgroundResource(convertView, R.drawable.event_list_bg_all_leagues_header);
		}

        viewHolder.textHeader.setText(countryHeader);

		return convertView;
	}

	public static View fillCountryView(LayoutInflater inflater, View convertView, ViewGroup parent, StandingCountryListAdapter.ListAdapterEntity item) {
		ViewHolderRow viewHolder;
		// Checking the tag type keeps a recycled header from being cast to ViewHolderRow.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolderRow)) {
			viewHolder = new ViewHolderRow();
			convertView = inflater.inflate(R.layout.fragment_standing_country_row, parent, false);
			viewHolder.text = (TextView) convertView.findViewById(R.id.tvCountryName);
			viewHolder.countryFlag = (ImageView) convertView.findViewById(R.id.country_flag);
			viewHolder.divider = convertView.findViewById(R.id.country_divider);
			viewHolder.league = (TextView) convertView.findViewById(R.id.league);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderRow) convertView.getTag();
		}

		// The flag drawable is found by name, e.g. country id 39 looks up "country_flag_39";
		// getIdentifier returns 0 when no such drawable exists, and setBackgroundResource(0) then
		// removes the background.
		int sportFlagResId = resources.getIdentifier("country_flag_" + item.getCountryId(), "drawable", context.getPackageName());
		viewHolder.countryFlag.setBackgroundResource(sportFlagResId);
		
		// Without a league only the country name shows; with one the name gets a trailing ": " and
		// the league appears in its own view.
		if(item.getLeagueName() == null) {
			viewHolder.league.setVisibility(View.GONE);
			viewHolder.text.setText(item.getCountryName());
		} else {
			viewHolder.league.setVisibility(View.VISIBLE);
			viewHolder.text.setText(item.getCountryName() + ": ");
			viewHolder.league.setText(item.getLeagueName());
		}

		// The last row before a header draws no divider; every other row shows it, which also
		// undoes a hidden divider on a recycled row.
		if (item.isLastBeforeHeader()) {
			viewHolder.divider.setVisibility(View.GONE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	static class ViewHolderRow {
		TextView text;
		TextView league;
		private ImageView countryFlag;
		View divider;
	}

	static class ViewHolderHeader {
		TextView textHeader;
	}

}
