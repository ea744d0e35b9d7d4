/*
 * Renders a settings row that shows a label beside the label of the current choice, reusing
 * recycled row views through a holder attached as the view's tag. The click listener is only
 * stored and returned. The selected label can be replaced through setSelectedItemLabel and shows
 * up on the next getView.
 */
package eu.ralravik.RalraVik_cz.view.settings.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;

/**
 * List item with a label and the label of the currently selected value
 */
public class SelectItem implements DataAdapter.AdapterItem {

    private final long id;
    private final String label;
    private String selectedItemLabel;
    private final View.OnClickListener onClickListener;

    /**
     * Each constant's id equals its ordinal, so SECTION_HEADER is 0, CHECK_ITEM is 1 and
     * SPORT_ITEM is 2.
     */
    enum SportViewTypes {
        SECTION_HEADER,
        CHECK_ITEM,
        SPORT_ITEM;

        final int id;

        SportViewTypes() {
            id = this.ordinal();
        }
    }

    public SelectItem(long id, String label, String selectedItemLabel, View.OnClickListener onClickListener) {
        this.id = id;
        this.label = label;
        this.selectedItemLabel = selectedItemLabel;
        this.onClickListener = onClickListener;
    }

    @Override
    public long getId() {
        return id;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        SelectItemHolder holder;
        // A recycled view is reused only when its tag is this class's holder. Views from other
        // item types carry a different tag and cause a fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof SelectItemHolder)) {
            convertView = inflater.inflate(R.layout.settings_select_item, parent, false);
            holder = new SelectItemHolder();
            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.selectedItemLabel = (TextView) convertView.findViewById(R.id.selected_item_label);
            convertView.setTag(holder);
        } else {
            holder = (SelectItemHolder) convertView.getTag();
        }

        holder.label.setText(label);
        // A null selected label leaves the text view untouched, so a recycled row keeps the text
        // it last showed.
        if (selectedItemLabel != null) {
            holder.selectedItemLabel.setText(selectedItemLabel);
        }
        return convertView;
    }

    @Override
    public int getViewType() {
        return SportViewTypes.CHECK_ITEM.id;
    }

    @Override
    public boolean isSticky() {
        return false;
    }


    public void setSelectedItemLabel(String selectedItemLabel) {
        this.selectedItemLabel = selectedItemLabel;
    }

    /**
     * Caches the two text views so findViewById runs once per inflated row.
     */
    private static class SelectItemHolder {

        TextView label;
        TextView selectedItemLabel;
    }
}
