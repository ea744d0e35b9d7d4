/*
 * List row that shows a sport section header. SportAdapterItemViewFiller builds the view and keeps
 * its widgets in the SportSectionViewHolder declared here.
 */
package eu.ralravik.RalraVik_cz.data.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

class SportAdapterItem implements DataAdapter.AdapterItem {

    private final Sport sport;

    public SportAdapterItem(Sport sport) {
        this.sport = sport;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inf, View v, ViewGroup parent) {
        return SportAdapterItemViewFiller.fillView(inf, v, parent, sport);
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    /**
     * Holds the name text and background image of an inflated sport header, so a recycled view
     * skips repeated findViewById calls.
     */
    static class SportSectionViewHolder {
        TextView sportName;
        ImageView background;
    }
}
