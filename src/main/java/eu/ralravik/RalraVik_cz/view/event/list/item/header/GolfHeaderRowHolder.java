/*
 * Keeps the views of a golf header row: the par label, the odds spacer, the stage info line and
 * the subheader container, filled by annotation binding in the constructor.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class GolfHeaderRowHolder {

    @Bind(R.id.header_text_par)
    public TextViewCustomFont headerLabelPar;

    @Bind(R.id.odd_space_holder)
    public View headerViewOdd;

    @Bind(R.id.stage_info)
    public TextView stageInfo;

    @Bind(R.id.header_row_subheaderNoduel)
    public LinearLayout subheaderNoduel;

    public GolfHeaderRowHolder(View v){
        ButterKnife.bind(this, v);
    }
}
