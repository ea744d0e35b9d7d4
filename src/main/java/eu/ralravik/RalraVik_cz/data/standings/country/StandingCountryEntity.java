/*
 * A country entry in the standings country list, backed by a StandingCountryModel that supplies
 * its id and name. Its header is the first letter of the country name. lastBeforeHeader is a flag
 * stored here for callers to set and read.
 */
package eu.ralravik.RalraVik_cz.data.standings.country;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.StandingCountryListAdapter;
import eu.ralravik.RalraVik_cz.view.StandingCountryFiller;

public class StandingCountryEntity implements StandingCountryListAdapter.ListAdapterEntity {

    private StandingCountryModel model;

    /**
     * Separate from the model's country id; getCountryId reads the model, not this field.
     */
    private int id;

    private boolean lastBeforeHeader;

    public StandingCountryEntity() {
        // Starts with a blank model, so the getters have a model to read unless setModel is given
        // null.
        model = new StandingCountryModel();
    }

    @Override
    public View fillHeaderView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // Passes false here, where league entries pass true.
        return StandingCountryFiller.fillCountryHeaderView(inflater, convertView, parent, getFirstLettter(), false);
    }

    @Override
    public View fillView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        return StandingCountryFiller.fillCountryView(inflater, convertView, parent, this);
    }

    @Override
    public int getCountryId() {
        return model.countryId;
    }

    @Override
    public String getCountryName() {
        return model.countryName;
    }

    @Override
    public String getFirstLettter() {
        // Throws on a null or empty country name; for "Austria" it returns "A".
        return Character.toString(model.countryName.charAt(0));
    }

    public int getId() {
        return id;
    }

    @Override
    public String getLeagueId() {
        return null;
    }

    @Override
    public String getLeagueName() {
        return null;
    }

    public StandingCountryModel getModel() {
        return model;
    }

    public String getName() {
        return model.countryName;
    }

    @Override
    public boolean isLastBeforeHeader() {
        return lastBeforeHeader;
    }

    @SuppressWarnings("unused")
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setLastBeforeHeader(boolean lastBeforeHeader) {
        this.lastBeforeHeader = lastBeforeHeader;
    }

    public void setModel(StandingCountryModel model) {
        this.model = model;
    }
}
