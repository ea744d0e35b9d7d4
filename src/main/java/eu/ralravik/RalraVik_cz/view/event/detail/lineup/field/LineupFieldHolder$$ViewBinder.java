/*
 * Binds the three views of the lineup field layout to a LineupFieldHolder and clears them again on
 * unbind. Each view is looked up as required, so a missing id fails with the quoted field name,
 * and then cast to the field's type.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup.field;

import android.view.View;

import eu.ralravik.RalraVik_cz.R;

public class LineupFieldHolder$$ViewBinder<T extends LineupFieldHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.field_image, "field 'fieldImage'");
        target.fieldImage = finder.castView(view, R.id.field_image, "field 'fieldImage'");
        view = finder.findRequiredView(source, R.id.field_wrapper_home, "field 'fieldWrapperHome'");
        target.fieldWrapperHome = finder.castView(view, R.id.field_wrapper_home, "field 'fieldWrapperHome'");
        view = finder.findRequiredView(source, R.id.field_wrapper_away, "field 'fieldWrapperAway'");
        target.fieldWrapperAway = finder.castView(view, R.id.field_wrapper_away, "field 'fieldWrapperAway'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the holder's references to the views.
        target.fieldImage = null;
        target.fieldWrapperHome = null;
        target.fieldWrapperAway = null;
    }
}
