/*
 * Binds the golf header holder's four fields to views of a row by id, and nulls them on unbind so
 * the holder does not keep the row's views after unbinding.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item.header;

import android.view.View;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class GolfHeaderRowHolder$$ViewBinder<T extends GolfHeaderRowHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing one of these ids fails during bind.
    view = finder.findRequiredView(source, R.id.header_text_par, "field 'headerLabelPar'");
    target.headerLabelPar = finder.castView(view, R.id.header_text_par, "field 'headerLabelPar'");
    view = finder.findRequiredView(source, R.id.odd_space_holder, "field 'headerViewOdd'");
    // The spacer field is a plain View, so the found view is stored without a cast.
    target.headerViewOdd = view;
    view = finder.findRequiredView(source, R.id.stage_info, "field 'stageInfo'");
    target.stageInfo = finder.castView(view, R.id.stage_info, "field 'stageInfo'");
    view = finder.findRequiredView(source, R.id.header_row_subheaderNoduel, "field 'subheaderNoduel'");
    target.subheaderNoduel = finder.castView(view, R.id.header_row_subheaderNoduel, "field 'subheaderNoduel'");
  }

  @Override public void unbind(T target) {
    target.headerLabelPar = null;
    target.headerViewOdd = null;
    target.stageInfo = null;
    target.subheaderNoduel = null;
  }
}
