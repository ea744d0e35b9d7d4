/*
 * Holds the three text views of a racing header row; the constructor binds them from the given
 * root through ButterKnife, so they are set once the holder exists.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class RacingHeaderRowHolder {
    public RacingHeaderRowHolder(View root) {
        ButterKnife.bind(this, root);
    }

    @Bind(R.id.odd_space_holder) public TextView headerViewOdd;
    @Bind(R.id.stage_info) public TextView stageInfo;
    @Bind(R.id.result_label) public TextView resultLabel;
}
