/*
 * Binds the sport name text view and the background image view into a SportSectionHolder and
 * clears both on unbind; the root field is left to the holder, which sets it itself.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class SportSectionHolder$$ViewBinder<T extends SportSectionHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Both ids are required, and castView must match each field's type, TextView here and
		// ImageView below.
		view = finder.findRequiredView(source, R.id.fragment_listEvent_sport_textView_sportName, "field 'sportName'");
		target.sportName = finder.castView(view, R.id.fragment_listEvent_sport_textView_sportName, "field 'sportName'");
		view = finder.findRequiredView(source, R.id.sectionBackground, "field 'background'");
		target.background = finder.castView(view, R.id.sectionBackground, "field 'background'");
	}

	@Override public void unbind(T target) {
		target.sportName = null;
		target.background = null;
	}
}
