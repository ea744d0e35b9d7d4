/*
 * Binds the two row types of an event's TV tab: one header whose title is a translated label, and
 * rows that each show an item's broadcasts text. Both methods reuse a recycled view only when its
 * tag holds the matching holder type, and otherwise inflate their own layout.
 */
package eu.ralravik.RalraVik_cz.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventTvModel;

public class EventTvViewFiller extends ViewFiller {
    static class HeaderViewHolder {
        TextView title;
    }

    static class RowViewHolder {
        TextView broadcasts;
    }

    /**
     * Takes no item because every header shows the same text, read from Translate under the
     * TRANS_PORTABLE_DETAIL_LABEL_TV key each time the header is bound.
     */
    public static View fillHeaderView(LayoutInflater inflater, View view, ViewGroup parent) {
        HeaderViewHolder holder;
        if (view != null && view.getTag() instanceof HeaderViewHolder) {
            holder = (HeaderViewHolder) view.getTag();
        } else {
            holder = new HeaderViewHolder();
            view = inflater.inflate(R.layout.fragment_event_detail_tab_tv_header_layout, parent, false);
            holder.title = (TextView)view.findViewById(R.id.title);
            view.setTag(holder);
        }

        final String headerTitle = Translate.get("TRANS_PORTABLE_DETAIL_LABEL_TV");
        holder.title.setText(headerTitle);

        return view;
    }

    /**
     * Copies the row's broadcasts string straight into its text view, without formatting it.
     */
    public static View fillRowView(LayoutInflater inflater, View view, ViewGroup parent, EventTvModel.Row item) {
        RowViewHolder holder;
        if (view != null && view.getTag() instanceof RowViewHolder) {
            holder = (RowViewHolder) view.getTag();
        } else {
            holder = new RowViewHolder();
            view = inflater.inflate(R.layout.fragment_event_detail_tab_tv_row_layout, parent, false);
            holder.broadcasts = (TextView)view.findViewById(R.id.broadcasts);
            view.setTag(holder);
        }

        final String broadcasts = item.broadcasts;
        holder.broadcasts.setText(broadcasts);

        return view;
    }
}
