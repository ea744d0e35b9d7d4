/*
 * Looks up the score card and event info views in a cycling header source and assigns them to the
 * holder's fields, and clears both fields again on unbind. It is the binder that ButterKnife.bind
 * in CyclingViewHolder uses for that class.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;

public class CyclingViewHolder$$ViewBinder<T extends CyclingViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.scoreCard = (View) finder.findRequiredView(source, R.id.score_card, "field 'scoreCard'");
        // The event info view is found and then cast to TextViewCustomFont. The quoted field name
        // is what the library reports if the id is missing or the view has another type.
        target.eventInfo = (TextViewCustomFont) finder.castView((View) finder.findRequiredView(source, R.id.event_info,
                "field 'eventInfo'"), R.id.event_info, "field 'eventInfo'");
    }

    @Override
    public void unbind(T target) {
        target.scoreCard = null;
        target.eventInfo = null;
    }

}
