/*
 * On bind, finds the view with id round_name, fails if it is absent, and casts it into the
 * holder's roundName field; unbind sets that field back to null.
 */
package eu.ralravik.RalraVik_cz.view.event.list;

import android.view.View;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

// Generated code from Butter Knife. Do not modify!
public class RoundRowViewHolder$$ViewBinder<T extends RoundRowViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.round_name, "field 'roundName'");
    target.roundName = finder.castView(view, R.id.round_name, "field 'roundName'");
  }

  @Override public void unbind(T target) {
    target.roundName = null;
  }
}
