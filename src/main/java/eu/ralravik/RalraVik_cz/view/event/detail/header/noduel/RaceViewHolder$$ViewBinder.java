/*
 * Finds the score card and event info views in a race header source and assigns them to a
 * RaceViewHolder, casting event info to TextViewCustomFont; unbind clears both fields. It matches
 * the cycling binder except for its target type.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class RaceViewHolder$$ViewBinder<T extends RaceViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.scoreCard = (View) finder.findRequiredView(source, R.id.score_card, "field 'scoreCard'");
        target.eventInfo = (TextViewCustomFont) finder.castView((View) finder.findRequiredView(source, R.id.event_info,
                "field 'eventInfo'"), R.id.event_info, "field 'eventInfo'");
    }

    @Override
    public void unbind(T target) {
        target.scoreCard = null;
        target.eventInfo = null;
    }

}
