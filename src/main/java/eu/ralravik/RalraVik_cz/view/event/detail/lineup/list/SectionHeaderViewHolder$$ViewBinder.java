/*
 * Binds the single header text view, found by the tvHeader id and required to exist, into the
 * holder's name field, and clears that field again on unbind.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.list;

import android.view.View;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class SectionHeaderViewHolder$$ViewBinder<T extends SectionHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvHeader, "field 'name'");
        target.name = finder.castView(view, R.id.tvHeader, "field 'name'");
    }

    @Override
    public void unbind(T target) {
        target.name = null;
    }
}
