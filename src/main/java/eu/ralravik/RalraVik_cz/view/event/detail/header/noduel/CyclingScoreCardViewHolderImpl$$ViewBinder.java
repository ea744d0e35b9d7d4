/*
 * Binds the rank, overall time, time gap, stage name and row container of
 * CyclingScoreCardViewHolderImpl by id, and nulls them on unbind. The icon text helper is not a
 * bound field and is left alone here.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class CyclingScoreCardViewHolderImpl$$ViewBinder<T extends CyclingScoreCardViewHolderImpl> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id must exist in the source, or findRequiredView fails, naming the field from the
        // quoted text.
        view = finder.findRequiredView(source, R.id.player_rank, "field 'rank'");
        target.rank = finder.castView(view, R.id.player_rank, "field 'rank'");

        view = finder.findRequiredView(source, R.id.time_overall, "field 'timeOverall'");
        target.timeOverall = finder.castView(view, R.id.time_overall, "field 'timeOverall'");
        view = finder.findRequiredView(source, R.id.time_gap, "field 'timeGap'");
        target.timeGap = finder.castView(view, R.id.time_gap, "field 'timeGap'");
        view = finder.findRequiredView(source, R.id.stage_name, "field 'stageName'");
        target.stageName = finder.castView(view, R.id.stage_name, "field 'stageName'");

        // The row container is kept as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.race_stage_row, "field 'view'");
        target.view = view;
    }

    /**
     * The four text views and the row are cleared; the final textViewWithIcon is not touched.
     */
    @Override
    public void unbind(T target) {
        target.rank = null;
        target.timeOverall = null;
        target.timeGap = null;
        target.stageName = null;

        target.view = null;
    }
}
