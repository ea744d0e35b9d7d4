/*
 * Shows a single message row in the search list, such as the no-results text. It inflates the
 * message layout once and reuses it through a tagged view holder when the list offers a view
 * already built for this item.
 */
package eu.ralravik.RalraVik_cz.data.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

public class SearchMsgAdapterItem implements DataAdapter.AdapterItem {

    private final String msg;

    public SearchMsgAdapterItem(String msg) {
        this.msg = msg;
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
        ViewHolder vh = null;
        // The tag type matters because other items also report view type 0, so a recycled view may
        // come from a header or sport row.
        if(v != null && v.getTag() instanceof ViewHolder) {
            vh = (ViewHolder)v.getTag();
        } else {
            v = inf.inflate(R.layout.search_result_msg, parent, false);
            vh = new ViewHolder();
            vh.msg = (TextView)v.findViewById(R.id.msg);
            v.setTag(vh);
        }

        vh.msg.setText(msg);
        return v;
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    private class ViewHolder {
        public TextView msg;
    }
}
