/*
 * Holds the views of the cycling header: the bound score card and event info views, plus a
 * participant holder and a cycling score card holder, both built from the same root view.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class CyclingViewHolder {
    public ParticipantViewHolder participantViewHolder;
    public CyclingScoreCardViewHolder scoreCardViewHolder;

    @Bind(R.id.score_card)
    public View scoreCard;
    @Bind(R.id.event_info)
    public TextViewCustomFont eventInfo;

    public CyclingViewHolder(View root) {
        // Binding runs first. The two nested holders then look up their own views across the same
        // whole root.
        ButterKnife.bind(this, root);

        participantViewHolder = new ParticipantViewHolder(root);
        scoreCardViewHolder = new CyclingScoreCardViewHolderImpl(root);
    }
}
