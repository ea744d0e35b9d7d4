/*
 * Holds the name and stage status TextViews of a race stage row, which ButterKnife fills from the
 * given view in the constructor.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class RaceStageHolder {

    @Bind(R.id.name)              public TextView name;
    @Bind(R.id.stage_status)      public TextView stageStatus;

    public RaceStageHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
