/*
 * Renders player statistics headers and rows that have a variable number of columns. At inflation,
 * fillHolder collects the TextView children of the layout, or of its values_wrapper for rows, into
 * the holder's list in child order. On each bind, fillColumns puts value i into the i-th TextView,
 * applies an optional width in dp and an alignment code, and hides the TextViews that have no
 * value. A static cache maps each dp width to pixels and is shared by all calls.
 */
package eu.ralravik.RalraVik_cz.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.EventPlayerStatisticsModel;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class EventPlayerStatisticsViewFiller  extends ViewFiller {
	public static View fillHeaderView(LayoutInflater inflater,
									  View convertView, ViewGroup parent,
									  EventPlayerStatisticsModel.Header model,
									  int position,
									  TabFragment.FakeListItemController ficontroller) {
		HeaderHolder holder;
		if (convertView == null
				|| !(convertView.getTag() instanceof HeaderHolder)) {
			holder = new HeaderHolder();
			// create new view using inflater and layout
			convertView = inflater.inflate(
					R.layout.fragment_event_detail_tab_player_statistics_header_layout,
					parent, false);
			fillHolder(holder, (ViewGroup)convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		// Column text, widths and alignment are rebound on every call, whether the view is new or
		// reused.
		fillColumns (holder, model.values, model.sizes, model.aligments);
		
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

	protected static void fillColumns(Holder holder,String [] values, int [] sizes, int [] aligments) {
		int i = 0;
		int columnSize = 0;
		LinearLayout.LayoutParams lp;

		// i is the column index in child order; with 5 collected TextViews and 3 values, columns 0
		// to 2 are shown and columns 3 and 4 become GONE.
		for (TextView innerColumn : holder.values) {
			if (values.length > i) {
				innerColumn.setVisibility(View.VISIBLE);
				innerColumn.setText(values[i]);

				lp = (LinearLayout.LayoutParams) innerColumn.getLayoutParams();

				// resize
				if (sizes.length > i && sizes[i]!=-1) {
					// Each distinct dp size is converted once, e.g. 40 becomes the string "40dp"
					// passed to Common.dimensionToPx, and the pixel result is reused from the
					// cache after that.
					if (!columnSizeCache.containsKey(sizes[i])) {
						columnSizeCache.put( sizes[i], Common.dimensionToPx(String.valueOf(sizes[i])+"dp") );
					}
					columnSize = columnSizeCache.get(sizes[i]).intValue();

					lp.width = columnSize;
				}
				innerColumn.setLayoutParams(lp);

				// set align
				if (aligments.length > i && aligments[i]==2) {
					innerColumn.setGravity(Gravity.RIGHT);
				} else if (aligments.length > i && aligments[i]==1) {
					innerColumn.setGravity(Gravity.LEFT);
				} else {
					innerColumn.setGravity(Gravity.CENTER);
				}
			} else {
				innerColumn.setVisibility(View.GONE);
			}
			i++;
		}

	}

	/**
	 * Only direct children are scanned, so TextViews nested in inner groups are not collected; the
	 * list order fixes which value goes into which column.
	 */
	protected static void fillHolder(Holder holder, ViewGroup w) {
		for (int j=0; j < w.getChildCount(); j++) {
			View child = w.getChildAt(j);
			if (child instanceof TextView) {
				holder.values.add((TextView)child);
			}
		}
	}

	public static View fillRowView(LayoutInflater inflater,
								   View convertView, ViewGroup parent,
								   final EventPlayerStatisticsModel.Row dataItem) {
		RowHolder holder;
		if (convertView == null
				|| !(convertView.getTag() instanceof RowHolder)) {
			holder = new RowHolder();
			// create new view using inflater and layout
			convertView = inflater.inflate(
					R.layout.fragment_event_detail_tab_player_statistics_row_layout,
					parent, false);


			// For rows, only the children of values_wrapper become columns.
			fillHolder(holder, (ViewGroup)convertView.findViewById(R.id.values_wrapper));


			holder.divider = convertView.findViewById(R.id.divider);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);

			convertView.setTag(holder);
		} else {
			holder = (RowHolder) convertView.getTag();
		}
		fillColumns (holder, dataItem.values, dataItem.sizes, dataItem.aligments);
		
		if (dataItem.lastInGroup) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		// A null icon hides the ImageView; otherwise the drawable named "incident_icon_" plus the
		// icon value is set, and an unknown name gives id 0, which clears the background.
		if (dataItem.icon == null) {
			holder.icon.setVisibility(View.GONE);
		} else {
			holder.icon.setBackgroundResource(resources.getIdentifier(
					"incident_icon_"+dataItem.icon, "drawable",
					context.getPackageName()));
			holder.icon.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	static class HeaderHolder extends Holder {

	}

	static class RowHolder extends Holder{
		public View divider;
		public ImageView icon;
	}

	static abstract class Holder {
		ArrayList<TextView> values = new ArrayList<TextView>();
	}

	/**
	 * Keyed by width in dp, holding the width in pixels; static, so it is shared by every header
	 * and row.
	 */
	protected static HashMap<Integer, Integer> columnSizeCache = new HashMap<Integer, Integer>();
}
