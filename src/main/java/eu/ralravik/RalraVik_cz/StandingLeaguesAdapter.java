/*
 * Supplies a list view with one row per StandingModel in the list given to the constructor, and
 * each model builds its own row through fillView. A ViewFiller.BaseSettings object is kept for
 * each position and is refreshed with the recycled view and the parent on every getView call
 * before being handed to the model.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import eu.ralravik.RalraVik_cz.data.StandingModel;
import eu.ralravik.RalraVik_cz.view.ViewFiller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StandingLeaguesAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Keyed by list position. An entry is created the first time a position is displayed and is
     * never removed, so the map grows to the number of distinct positions shown.
     */
    private Map<Integer, ViewFiller.BaseSettings> settingsMap = new HashMap<Integer, ViewFiller.BaseSettings>();
    private ArrayList<StandingModel> mLeagues;

    public StandingLeaguesAdapter(Context context, ArrayList<StandingModel> leagues) {
        super();
        mLeagues = leagues;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mLeagues.size();
    }

    @Override
    public Object getItem(int position) {
        return mLeagues.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewFiller.BaseSettings settings;
        if(!settingsMap.containsKey(position)) {
            settings = new ViewFiller.BaseSettings(mInflater, null, null);
            settingsMap.put(position, settings);
        }
        else {
            settings = settingsMap.get(position);
        }
        settings.recycle(convertView, parent, mInflater);
        return mLeagues.get(position).fillView(settings);
    }
}
