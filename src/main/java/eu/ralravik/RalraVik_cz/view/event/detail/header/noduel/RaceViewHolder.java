/*
 * Holds the race header views: the bound score card and event info views, plus a participant
 * holder and a ColumnsDetailHolder built from the same root view.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class RaceViewHolder {

    public ParticipantViewHolder participantViewHolder;
    public ColumnsDetailHolder scoreCardViewHolder;

    @Bind(R.id.score_card)
    public View scoreCard;
    @Bind(R.id.event_info)
    public TextViewCustomFont eventInfo;

    public RaceViewHolder(View rootView) {
        // Own fields are bound first. The nested holders are created from the whole root, so their
        // ids are looked up across the entire header.
        ButterKnife.bind(this, rootView);

        participantViewHolder = new ParticipantViewHolder(rootView);
        scoreCardViewHolder = new ColumnsDetailHolder(rootView);
    }
}
