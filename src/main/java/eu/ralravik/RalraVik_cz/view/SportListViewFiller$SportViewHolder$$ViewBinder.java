/*
 * Binds the five fields of a SportViewHolder to child views of an inflated sport row, and clears
 * them again. ButterKnife.bind calls bind with the row as source, and each field is looked up by
 * its resource id. findRequiredView fails with the quoted field description when the id is absent,
 * and castView checks the view's type. unbind nulls every field, so the holder no longer
 * references the row's views.
 */
package eu.ralravik.RalraVik_cz.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class SportListViewFiller$SportViewHolder$$ViewBinder<T extends SportListViewFiller.SportViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.sportName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sport_name, "field 'sportName'"), R.id.sport_name, "field 'sportName'");
    target.subTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sport_name_subtitle, "field 'subTitle'"), R.id.sport_name_subtitle, "field 'subTitle'");
    target.todayEventsCount = (CounterTextviewCustomFont) finder.castView((View) finder.findRequiredView(source, R.id.today_events_count, "field 'todayEventsCount'"), R.id.today_events_count, "field 'todayEventsCount'");
    target.liveEventsCount = (CounterTextviewCustomFont) finder.castView((View) finder.findRequiredView(source, R.id.live_events_count, "field 'liveEventsCount'"), R.id.live_events_count, "field 'liveEventsCount'");
    // newMark is declared as a plain View, so no castView type check is needed.
    target.newMark = (View) finder.findRequiredView(source, R.id.new_mark, "field 'newMark'");
  }

  @Override public void unbind(T target) {
    target.sportName = null;
    target.subTitle = null;
    target.todayEventsCount = null;
    target.liveEventsCount = null;
    target.newMark = null;
  }
}
