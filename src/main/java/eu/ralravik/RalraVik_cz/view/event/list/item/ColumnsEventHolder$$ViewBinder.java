/*
 * On bind, finds the three column views by their ids, fails if any of them is missing, and casts
 * them into tvColumn0, tvColumn1 and tvColumn2. Each lookup passes a field description for the
 * failure message. Unbind sets all three fields back to null.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.view.View;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

// Generated code from Butter Knife. Do not modify!
public class ColumnsEventHolder$$ViewBinder<T extends ColumnsEventHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvColumn0, "field 'tvColumn0'");
    target.tvColumn0 = finder.castView(view, R.id.tvColumn0, "field 'tvColumn0'");
    view = finder.findRequiredView(source, R.id.tvColumn1, "field 'tvColumn1'");
    target.tvColumn1 = finder.castView(view, R.id.tvColumn1, "field 'tvColumn1'");
    view = finder.findRequiredView(source, R.id.tvColumn2, "field 'tvColumn2'");
    target.tvColumn2 = finder.castView(view, R.id.tvColumn2, "field 'tvColumn2'");
  }

  @Override public void unbind(T target) {
    target.tvColumn0 = null;
    target.tvColumn1 = null;
    target.tvColumn2 = null;
  }
}
