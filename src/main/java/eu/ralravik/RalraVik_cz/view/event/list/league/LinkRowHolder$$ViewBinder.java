/*
 * Binds the icon image view and label text view of a link row into a LinkRowHolder and nulls both
 * on unbind; both ids must exist with matching view types.
 */
package eu.ralravik.RalraVik_cz.view.event.list.league;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class LinkRowHolder$$ViewBinder<T extends LinkRowHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
		target.icon = finder.castView(view, R.id.icon, "field 'icon'");
		view = finder.findRequiredView(source, R.id.label, "field 'label'");
		target.label = finder.castView(view, R.id.label, "field 'label'");
	}

	@Override public void unbind(T target) {
		target.icon = null;
		target.label = null;
	}
}
