/*
 * Binds the three header column views of ColumnsDetailHeaderHolder by id in the Butter Knife
 * binder shape, and clears them again on unbind.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class ColumnsDetailHeaderHolder$$ViewBinder<T extends ColumnsDetailHeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the source, and castView checks the
        // view against the field type; the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.tvColumnH0, "field 'tvColumn0'");
        target.tvColumn0 = finder.castView(view, R.id.tvColumnH0, "field 'tvColumn0'");
        view = finder.findRequiredView(source, R.id.tvColumnH1, "field 'tvColumn1'");
        target.tvColumn1 = finder.castView(view, R.id.tvColumnH1, "field 'tvColumn1'");
        view = finder.findRequiredView(source, R.id.tvColumnH2, "field 'tvColumn2'");
        target.tvColumn2 = finder.castView(view, R.id.tvColumnH2, "field 'tvColumn2'");
    }

    /**
     * Nulling the fields drops the holder's references to the views.
     */
    @Override public void unbind(T target) {
        target.tvColumn0 = null;
        target.tvColumn1 = null;
        target.tvColumn2 = null;
    }
}
