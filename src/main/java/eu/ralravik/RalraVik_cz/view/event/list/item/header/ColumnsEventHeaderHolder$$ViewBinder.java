/*
 * Binds the column header holder's fields to views of an inflated row by resource id, and unbinds
 * them again. bind looks up each view and casts it to the field's type. unbind sets every field
 * back to null so the holder stops referring to the row's views.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import android.view.View;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class ColumnsEventHeaderHolder$$ViewBinder<T extends ColumnsEventHeaderHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a layout lacking any of the five ids fails here instead of
   * leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stage_info, "field 'stageInfo'");
    target.stageInfo = finder.castView(view, R.id.stage_info, "field 'stageInfo'");
    view = finder.findRequiredView(source, R.id.odd_space_holder, "field 'headerViewOdd'");
    target.headerViewOdd = finder.castView(view, R.id.odd_space_holder, "field 'headerViewOdd'");
    view = finder.findRequiredView(source, R.id.tvColumn0, "field 'tvColumn0'");
    target.tvColumn0 = finder.castView(view, R.id.tvColumn0, "field 'tvColumn0'");
    view = finder.findRequiredView(source, R.id.tvColumn1, "field 'tvColumn1'");
    target.tvColumn1 = finder.castView(view, R.id.tvColumn1, "field 'tvColumn1'");
    view = finder.findRequiredView(source, R.id.tvColumn2, "field 'tvColumn2'");
    target.tvColumn2 = finder.castView(view, R.id.tvColumn2, "field 'tvColumn2'");
  }

  @Override public void unbind(T target) {
    target.stageInfo = null;
    target.headerViewOdd = null;
    target.tvColumn0 = null;
    target.tvColumn1 = null;
    target.tvColumn2 = null;
  }
}
