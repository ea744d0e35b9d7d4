/*
 * Adapts the stage list of one league to a list view. The count and the items come from the stages
 * list, and each row is built by StandingFiller.fillStageView from the inflater, the recycled
 * view, the parent and that stage.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import eu.ralravik.RalraVik_cz.data.StandingModel;
import eu.ralravik.RalraVik_cz.view.StandingFiller;

import java.util.ArrayList;

public class StandingStageAdapter extends BaseAdapter {

    private ArrayList<StandingModel.StandingStage> mStages;
    private LayoutInflater mInflater;
    private ArrayList<StandingModel> mLeagues;

    public StandingStageAdapter(Context context, ArrayList<StandingModel.StandingStage> standingStages, ArrayList<StandingModel> leagues) {
        super();
        mInflater = LayoutInflater.from(context);
        mStages = standingStages;
        mLeagues = leagues;
    }

    @Override
    public int getCount() {
        return mStages.size();
    }

    @Override
    public Object getItem(int position) {
        return mStages.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so callers look stages up by position, as the stage fragment's
        // click handler does.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return StandingFiller.fillStageView(mInflater, convertView, parent, (StandingModel.StandingStage)getItem(position));
    }
}
