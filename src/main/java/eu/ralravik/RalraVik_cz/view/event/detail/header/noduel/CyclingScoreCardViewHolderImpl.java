/*
 * Implements CyclingScoreCardViewHolder with views that Butter Knife binds from one row layout,
 * handing them out through the interface getters. Each instance also owns its own
 * TextViewWithIconImpl, created with the holder rather than bound from the layout.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.util.span.TextViewWithIcon;
import eu.ralravik.RalraVik_cz.view.util.span.TextViewWithIconImpl;

public class CyclingScoreCardViewHolderImpl implements CyclingScoreCardViewHolder {

    @Bind(R.id.race_stage_row)
    protected View view;

    @Bind(R.id.player_rank)
    protected TextViewCustomFont rank;
    @Bind(R.id.time_overall)
    protected TextViewCustomFont timeOverall;
    @Bind(R.id.time_gap)
    protected TextViewCustomFont timeGap;
    @Bind(R.id.stage_name)
    protected TextViewCustomFont stageName;

    /**
     * Set by the field initializer before the constructor body runs, so getTextViewWithIcon never
     * returns null.
     */
    protected final TextViewWithIcon textViewWithIcon = new TextViewWithIconImpl();

    /**
     * Binding fills the annotated fields from v; a missing id makes the binding fail.
     */
    public CyclingScoreCardViewHolderImpl(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    public TextViewCustomFont getRank() {
        return rank;
    }

    @Override
    public TextViewCustomFont getStageName() {
        return stageName;
    }

    @Override
    public TextViewWithIcon getTextViewWithIcon() {
        return textViewWithIcon;
    }

    @Override
    public TextViewCustomFont getTimeGap() {
        return timeGap;
    }

    @Override
    public TextViewCustomFont getTimeOverall() {
        return timeOverall;
    }

    @Override
    public View getView() {
        return view;
    }
}
