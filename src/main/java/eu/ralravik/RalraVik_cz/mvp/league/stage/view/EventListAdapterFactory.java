/*
 * Makes an EventListAdapter on first use; after that it sets the new data provider on the existing
 * adapter and notifies it.
 */
package eu.ralravik.RalraVik_cz.mvp.league.stage.view;

import android.content.Context;

import eu.ralravik.RalraVik_cz.EventListAdapter;
import eu.ralravik.RalraVik_cz.mvp.view.ListAdapterFactory;

public final class EventListAdapterFactory implements ListAdapterFactory<EventListAdapter, EventListAdapter.DataProvider> {
    @Override
    public EventListAdapter makeAdapter(EventListAdapter adapter, Context context, EventListAdapter.DataProvider data) {
        if (adapter == null) {
            adapter = new EventListAdapter(context, null, data, 0);
        }
        else {
            adapter.setDataProvider(data);
            // Notifies observers, so the attached list redraws with rows from the new provider.
            adapter.notifyDataSetChanged();
        }
        return adapter;
    }
}
