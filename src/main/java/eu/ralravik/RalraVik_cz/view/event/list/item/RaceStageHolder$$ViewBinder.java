/*
 * Binds RaceStageHolder's name and stageStatus fields by looking up R.id.name and
 * R.id.stage_status in the source view; a missing view fails with the given field description.
 * unbind sets both fields back to null.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class RaceStageHolder$$ViewBinder<T extends RaceStageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.stage_status, "field 'stageStatus'");
    target.stageStatus = finder.castView(view, R.id.stage_status, "field 'stageStatus'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.stageStatus = null;
  }
}
