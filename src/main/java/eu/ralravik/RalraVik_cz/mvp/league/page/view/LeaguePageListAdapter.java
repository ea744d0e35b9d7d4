/*
 * Adapter for the league page list that leaves drawing to each row: getView hands the row the
 * adapter's inflater and the recycled view, so each row decides whether convertView can be reused.
 */
package eu.ralravik.RalraVik_cz.mvp.league.page.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

import java.util.List;

/**
 * List adapter of the league page; each row draws itself.
 */
final class LeaguePageListAdapter extends DataAdapter<ContentViewListItem> {

    LeaguePageListAdapter(Context context, List<ContentViewListItem> items, int viewTypeCount) {
        super(context, items, viewTypeCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView(layoutInflater, convertView, parent);
    }
}
