/*
 * Row holder that adds three column text views to the no-duel holder. ButterKnife binds them, and
 * getColumns exposes them as an array in the fixed order 0, 1, 2, which ColumnsEventFiller indexes
 * by its column types.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

/**
 * Holder for list item with columns
 */
public class ColumnsEventHolder extends NoDuelEventListViewHolder {

    @Bind(R.id.tvColumn0)
    protected TextViewCustomFont tvColumn0;

    @Bind(R.id.tvColumn1)
    protected TextViewCustomFont tvColumn1;

    @Bind(R.id.tvColumn2)
    protected TextViewCustomFont tvColumn2;

    private TextViewCustomFont[] columns;

    public ColumnsEventHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // The array is built after bind, because the fields are still null before it. It keeps the
        // references from that moment, so later changes to a field are not reflected in it.
        columns = new TextViewCustomFont[] { tvColumn0, tvColumn1, tvColumn2 };
    }

    /**
     * Get all columns in this element
     * @return columns
     */
    public TextViewCustomFont[] getColumns() {
        // Returns the same array instance on each call, so writing into it changes the columns the
        // holder hands out.
        return columns;
    }


}
