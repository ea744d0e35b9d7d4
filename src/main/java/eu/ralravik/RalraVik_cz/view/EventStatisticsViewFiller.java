/*
 * Binds the rows of an event statistics list: section headers that show a title, and stat rows
 * that show home and away values beside a two-sided comparison bar. Both methods reuse a recycled
 * view only when its tag holds the matching holder type; otherwise they inflate a fresh layout and
 * cache its child views in a new holder.
 */
package eu.ralravik.RalraVik_cz.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.data.EventStatisticsModel;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

public class EventStatisticsViewFiller extends ViewFiller {
    static class HeaderViewHolder {
        TextView title;
    }

    static class RowViewHolder {
        TextView incidentName;
        TextView valueHome;
        TextView valueAway;
        DoubleProgressBarView comparison;
    }

    /**
     * The header's background depends on its list position. The header at position 0 gets the
     * "first" style and switches off the controller's transparent background, when a controller is
     * given.
     */
    public static View fillHeaderView(LayoutInflater inflater, View view, ViewGroup parent, EventStatisticsModel.Header item, int position,
                                      TabFragment.FakeListItemController controller) {
        HeaderViewHolder holder;
        if (view == null || !(view.getTag() instanceof HeaderViewHolder)) {
            view = inflater.inflate(R.layout.fragment_event_detail_tab_statistics_header_layout, parent, false);
            holder = new HeaderViewHolder();
            holder.title = (TextView) view.findViewById(R.id.fragment_event_detail_tab_statistics_header_textView_title);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();

        }

        holder.title.setText(item.title);

        if (position == 0) {
            if (controller != null) {
                controller.setTransparentBackgroundResource(false);
            }
            view.setBackgroundResource(R.drawable.event_list_bg_all_leagues_header_first);
        } else {
            // Later headers need their background set explicitly, because a recycled view may
            // still carry the "first" style.
            view.setBackgroundResource(R.drawable.event_list_bg_all_leagues_header);
        }

        return view;
    }

    public static View fillRowView(LayoutInflater inflater, View view, ViewGroup parent, EventStatisticsModel.Row item) {
        RowViewHolder holder;
        if (view == null || !(view.getTag() instanceof RowViewHolder)) {
            holder = new RowViewHolder();

            view = inflater.inflate(R.layout.fragment_event_detail_tab_statistics_row_layout, parent, false);
            holder.incidentName = (TextView) view.findViewById(R.id.fragment_event_detail_tab_statistics_row_textView_incidentName);
            holder.valueHome = (TextView) view.findViewById(R.id.fragment_event_detail_tab_statistics_row_textView_valueHome);
            holder.valueAway = (TextView) view.findViewById(R.id.fragment_event_detail_tab_statistics_row_textView_valueAway);
            holder.comparison = (DoubleProgressBarView) view.findViewById(R.id.fragment_event_detail_tab_statistics_row_textView_comparison);

            view.setTag(holder);
        } else {
            holder = (RowViewHolder) view.getTag();
        }
        holder.incidentName.setText(item.incidentName);
        // The formatted values go to the text views, and appending an empty string turns whatever
        // Common.splitStatistic returns into text for setText.
        holder.valueHome.setText(Common.splitStatistic(item.valueHome) + "");
        holder.valueAway.setText(Common.splitStatistic(item.valueAway) + "");
        // The comparison bar is fed the raw numbers, not the formatted strings, so its proportions
        // come from valueRawHome and valueRawAway.
        holder.comparison.setLeftValue(item.valueRawHome);
        holder.comparison.setRightValue(item.valueRawAway);
        if (holder.comparison.getWidth() != 0) { // only draw once the bar has a measured width
            holder.comparison.drawProgress();
        }
        return view;
    }
}
