/*
 * Draws a section heading in the league list, showing the given message and switching its
 * background drawable and selected state by the popular flag. A recycled view is reused when its
 * tag is this class's holder; otherwise the league header layout is inflated and tagged. The class
 * is also marked as a sticky header for the adapter and always reports itself as not updated.
 */
package eu.ralravik.RalraVik_cz.data.event.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.ViewFiller;

class LeagueListSectionHeader implements EventListAdapter.EventListViewListable, EventListAdapter.StickyHeader {
    private final String message;
    private final boolean popular;

    LeagueListSectionHeader(String message, boolean popular) {
        this.message = message;
        this.popular = popular;
    }

    @Override
    public View fillView(EventListAdapter.EventListSettings s) {
        View view = s.convertView();
        LayoutInflater inflater = s.inflater();
        ViewGroup parent = s.parent();
        Holder holder;
        // Reuse requires this holder in the tag, so views inflated for other row types are never
        // filled with this layout's fields.
        if (view != null && view.getTag() instanceof Holder) {
            holder = (Holder) view.getTag();
        } else {
            holder = new Holder();
            view = inflater.inflate(R.layout.fragment_league_list_league_header, parent, false);
            view.setTag(holder);

            holder.message = (TextView) view.findViewById(R.id.tvHeader);
        }
        holder.message.setText(message);
        // Both branches set the background and the selected state, so a recycled view never keeps
        // the other variant's look.
        if(popular){
            Common.setBackgroundResource(view, R.drawable.event_list_bg_popular_leagues_header);
            holder.message.setSelected(true);
        } else {
            Common.setBackgroundResource(view, R.drawable.event_list_bg_all_leagues_header);
            holder.message.setSelected(false);
        }
        return view;
    }

    @Override
    public EventListAdapter.ViewType getViewType() {
        return EventListAdapter.ViewType.LEAGUE_LIST_SECTION_HEADER;
    }

    @Override
    public boolean isUpdated() {
        return false;
    }

    @Override
    public void setUpdated(boolean isUpdated) {}

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException();
    }

    static class Holder {
        TextView message;
    }
}
