/*
 * Renders a sticky section header row in the search list that shows one fixed text. The row's view
 * is inflated once and then reused through a tag-held view holder whenever the list hands back a
 * view already tagged with that holder.
 */
package eu.ralravik.RalraVik_cz.data.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

class HeaderAdapterItem implements DataAdapter.AdapterItem {

    private final String headerText;
    /**
     * Returned from getId as a long. The result lists pass 1 for the last-search header and 2 for
     * the most-popular header.
     */
    private final int id;

    public HeaderAdapterItem(int id, String headerText) {
        this.id = id;
        this.headerText = headerText;
    }

    public long getId() {
        return id;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inf, View v, ViewGroup parent) {
        HeaderSectionViewHolder holder = null;
        // The tag type is checked because other search items also report view type 0, so a
        // recycled view offered here may have been built by a different item.
        if (v != null && v.getTag() instanceof HeaderSectionViewHolder) {
            holder = (HeaderSectionViewHolder)v.getTag();
        } else {
            holder = new HeaderSectionViewHolder();
            v = inf.inflate(R.layout.fragment_league_list_league_header, parent, false);
            holder.head = (TextView)v.findViewById(R.id.tvHeader);
            v.setTag(holder);
        }
        holder.head.setText(headerText);
        return v;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    static class HeaderSectionViewHolder {
        TextView head;
    }
}
