/*
 * Base adapter over a list of items that each supply their own id, view type and view. Ids come
 * straight from the items and are reported as stable. This keeps an id tied to the same item
 * across data changes.
 */
package eu.ralravik.RalraVik_cz.view.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class DataAdapter<T extends DataAdapter.AdapterItem> extends BaseAdapter {
    protected final LayoutInflater layoutInflater;
    protected final List<T> items;
    private final int viewTypeCount;
    private SortableListView listView;
    final int INVALID_ID = -1;

    public DataAdapter(Context context, List<T> items, int viewTypeCount) {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        // ListView needs at least one view type, so zero or negative counts are raised to 1.
        if (viewTypeCount < 1) {
            this.viewTypeCount = 1;
        } else {
            this.viewTypeCount = viewTypeCount;
        }
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Any position outside 0..size-1, negatives included, yields -1 instead of throwing.
     */
    @Override
    public long getItemId(int position) {
        long val = INVALID_ID;
        if (position >= 0 && position < items.size()) {
            val = items.get(position).getId();
        }
        return val;
    }

    /**
     * Each item's type must lie in 0..viewTypeCount-1 for ListView recycling to work.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Replaces the contents of the list given to the constructor in place, so the caller's list
     * changes too. That list must support clear and addAll. No observers are notified here, so
     * notifyDataSetChanged must follow for the list to redraw.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Item contract: an id, a view type, and building or rebinding its own view. The constants are
     * fixed ids for push-notification setting rows.
     */
    public static interface AdapterItem extends ListViewStickyItem.AdapterItem {
		public final static int ID_PUSH_NOTIFICATIONS_MAIN_HEADER = 1000;
		public final static int ID_PUSH_NOTIFICATIONS_SOUND_ENABLE = 1003;
		public final static int ID_PUSH_NOTIFICATIONS_SOUND_SELECT = 1004;
		public final static int ID_PUSH_NOTIFICATIONS_VIBRATION = 1005;

		public final static int ID_PUSH_NOTIFICATIONS_MYGAMES = 1010;
		public final static int ID_PUSH_NOTIFICATIONS_MYTEAMS = 1011;
		public final static int ID_PUSH_NOTIFICATIONS_EMPTY_ROW = 999;

        int getViewType();

        View getView(LayoutInflater layoutInflater, View convertView, ViewGroup parent);
    }
}
