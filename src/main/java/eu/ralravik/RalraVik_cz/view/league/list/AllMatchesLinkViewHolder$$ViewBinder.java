/*
 * Fills and clears the title, today-count and live-count text fields of an
 * AllMatchesLinkViewHolder, finding each required view by id under the source.
 */
package eu.ralravik.RalraVik_cz.view.league.list;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class AllMatchesLinkViewHolder$$ViewBinder<T extends AllMatchesLinkViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The title field is matched to view id tvHeader, not to an id named after the field.
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvHeader, "field 'title'"), R.id.tvHeader, "field 'title'");
        target.today = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.today_events_count, "field 'today'"), R.id.today_events_count, "field 'today'");
        target.live = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.live_events_count, "field 'live'"), R.id.live_events_count, "field 'live'");
    }

    @Override
    public void unbind(T target) {
        // Unbind nulls all three references so the holder keeps no views.
        target.title = null;
        target.today = null;
        target.live = null;
    }
}
