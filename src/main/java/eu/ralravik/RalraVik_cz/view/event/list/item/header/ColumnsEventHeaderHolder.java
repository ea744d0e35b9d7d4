/*
 * Keeps the views of a column header row, bound by annotation, and offers the three column views
 * as one array for the filler to walk by index.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class ColumnsEventHeaderHolder {

    @Bind(R.id.odd_space_holder)
    public TextView headerViewOdd;

    @Bind(R.id.stage_info)
    public TextView stageInfo;

    @Bind(R.id.tvColumn0)
    protected TextViewCustomFont tvColumn0;

    @Bind(R.id.tvColumn1)
    protected TextViewCustomFont tvColumn1;

    @Bind(R.id.tvColumn2)
    protected TextViewCustomFont tvColumn2;

    private TextViewCustomFont[] columns;

    public ColumnsEventHeaderHolder(View v){
        // Binding has to happen first, because the array copies the field values; building it
        // earlier would store nulls.
        ButterKnife.bind(this, v);
        columns = new TextViewCustomFont[]{tvColumn0, tvColumn1, tvColumn2};
    }

    public TextViewCustomFont[] getColumns() {
        return columns;
    }
}
