/*
 * Binds JerseyViewHolder.name to the R.id.name view found in the source, failing when that view is
 * missing, and sets the field back to null on unbind.
 */
package eu.ralravik.RalraVik_cz.view.event.summary;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class JerseyViewHolder$$ViewBinder<T extends JerseyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(final T target) {
    target.name = null;
  }
}
