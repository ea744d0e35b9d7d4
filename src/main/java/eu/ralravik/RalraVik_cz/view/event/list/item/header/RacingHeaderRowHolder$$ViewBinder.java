/*
 * Binds the three text views of the racing header row from a root view into a
 * RacingHeaderRowHolder and clears them on unbind.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class RacingHeaderRowHolder$$ViewBinder<T extends RacingHeaderRowHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView raises an error naming the field when the id is absent, and castView
		// needs a TextView, so each id must exist in the header layout.
		view = finder.findRequiredView(source, R.id.stage_info, "field 'stageInfo'");
		target.stageInfo = finder.castView(view, R.id.stage_info, "field 'stageInfo'");
		view = finder.findRequiredView(source, R.id.odd_space_holder, "field 'headerViewOdd'");
		target.headerViewOdd = finder.castView(view, R.id.odd_space_holder, "field 'headerViewOdd'");
		view = finder.findRequiredView(source, R.id.result_label, "field 'resultLabel'");
		target.resultLabel = finder.castView(view, R.id.result_label, "field 'resultLabel'");
	}

	@Override public void unbind(T target) {
		target.stageInfo = null;
		target.headerViewOdd = null;
		target.resultLabel = null;
	}
}
