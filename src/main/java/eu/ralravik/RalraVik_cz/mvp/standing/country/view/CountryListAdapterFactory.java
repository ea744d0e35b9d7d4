/*
 * Creates or refreshes the adapter for the country standings list. On first use it builds a
 * StandingCountryListAdapter from the entity list. After that it keeps the same adapter, replaces
 * its entities and calls notifyDataSetChanged so the attached list redraws.
 */
package eu.ralravik.RalraVik_cz.mvp.standing.country.view;

import android.content.Context;

import eu.ralravik.RalraVik_cz.StandingCountryListAdapter;
import eu.ralravik.RalraVik_cz.data.standings.StandingListEntity;
import eu.ralravik.RalraVik_cz.mvp.view.ListAdapterFactory;

public class CountryListAdapterFactory implements ListAdapterFactory<StandingCountryListAdapter, StandingListEntity> {
    @Override
    public StandingCountryListAdapter makeAdapter(StandingCountryListAdapter oldAdapter, Context context, StandingListEntity data) {
        StandingCountryListAdapter adapter;
        // data must be non-null in both branches, because getEntities is called on it.
        if (oldAdapter == null) {
            adapter = new StandingCountryListAdapter(context, data.getEntities());
        } else {
            adapter = oldAdapter;
            adapter.setListAdapterEntities(data.getEntities());
            adapter.notifyDataSetChanged();
        }

        return adapter;
    }
}
