/*
 * Holds the three header column views of the column table and exposes them as an array in column
 * order.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class ColumnsDetailHeaderHolder {


    @Bind(R.id.tvColumnH0)
    protected TextViewCustomFont tvColumn0;
    @Bind(R.id.tvColumnH1)
    protected TextViewCustomFont tvColumn1;
    @Bind(R.id.tvColumnH2)
    protected TextViewCustomFont tvColumn2;
    private TextViewCustomFont[] columns;

    public ColumnsDetailHeaderHolder(View v) {
        // The array must be built after binding. Built before it, it would hold three nulls, since
        // an array initializer copies the current field values.
        ButterKnife.bind(this, v);
        columns = new TextViewCustomFont[] {
              tvColumn0, tvColumn1, tvColumn2
        };
    }

    public TextViewCustomFont[] getColumns() {
        return columns;
    }
}
