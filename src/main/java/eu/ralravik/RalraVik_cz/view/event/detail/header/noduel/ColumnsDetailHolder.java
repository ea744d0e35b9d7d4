/*
 * Holds the views of one row in the column table (the row container, rank, stage name and three
 * value columns) for ColumnsDetailFiller to fill. Butter Knife sets the fields during the
 * constructor.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class ColumnsDetailHolder {


    /**
     * Row container whose background the filler switches by stage type.
     */
    @Bind(R.id.layoutStageRow)
    protected View view;

    @Bind(R.id.tvPlayerRank)
    protected TextViewCustomFont rank;
    @Bind(R.id.tvPlayerStage)
    protected TextViewCustomFont stageName;
    @Bind(R.id.tvColumn0)
    protected TextViewCustomFont tvColumn0;
    @Bind(R.id.tvColumn1)
    protected TextViewCustomFont tvColumn1;
    @Bind(R.id.tvColumn2)
    protected TextViewCustomFont tvColumn2;
    private TextViewCustomFont[] columns;

    public ColumnsDetailHolder(View v) {
        ButterKnife.bind(this, v);
        // Built after binding so the array holds the bound views; its order is the column order
        // the filler pairs with ColumnsDetailType.
        columns = new TextViewCustomFont[]{
                tvColumn0, tvColumn1, tvColumn2
        };
    }

    /**
     * Returns the internal array itself, so callers share the same three entries.
     */
    public TextViewCustomFont[] getColumns() {
        return columns;
    }

    public TextViewCustomFont getRank() {
        return rank;
    }

    public TextViewCustomFont getStageName() {
        return stageName;
    }

    public View getView() {
        return view;
    }
}
