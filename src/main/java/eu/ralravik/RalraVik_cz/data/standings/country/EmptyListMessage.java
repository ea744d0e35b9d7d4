/*
 * A placeholder entry for the country list that shows a translated message saying no standings
 * exist for this sport. It has no header content, no country and no league, and it ignores
 * header-boundary updates.
 */
package eu.ralravik.RalraVik_cz.data.standings.country;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.StandingCountryListAdapter;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class EmptyListMessage implements StandingCountryListAdapter.ListAdapterEntity {

    @Override
    public View fillHeaderView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // A blank plain view stands in for the header, so the list still gets a view for this row.
        return new View(parent.getContext());
    }

    @Override
    public View fillView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // Inflates the empty-list layout but returns only its message text view, not the layout
        // root. The inflater and convertView passed in are not used.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        TextViewCustomFont vg = (TextViewCustomFont) layoutInflater.inflate(R.layout.fragment_event_list_empty_layout,
                parent, false).findViewById(R.id.no_match_msg);
        vg.setText(Translate.get("TRANS_STANDINGS_NOT_FOR_THIS_SPORT"));
        return vg;
    }

    @Override
    public int getCountryId() {
        return 0;
    }

    @Override
    public String getCountryName() {
        return null;
    }

    @Override
    public String getFirstLettter() {
        return null;
    }

    @Override
    public String getLeagueId() {
        return null;
    }

    @Override
    public String getLeagueName() {
        return null;
    }

    @Override
    public boolean isLastBeforeHeader() {
        return false;
    }

    @Override
    public void setLastBeforeHeader(boolean lastBeforeHeader) {
    }

}
