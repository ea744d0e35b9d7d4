/*
 * Binds the row container, rank, stage name and three column views of ColumnsDetailHolder from the
 * given source, and nulls them on unbind.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.view.View;

import butterknife.ButterKnife;

import eu.ralravik.RalraVik_cz.R;

public class ColumnsDetailHolder$$ViewBinder<T extends ColumnsDetailHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvPlayerRank, "field 'rank'");
        target.rank = finder.castView(view, R.id.tvPlayerRank, "field 'rank'");
        view = finder.findRequiredView(source, R.id.tvPlayerStage, "field 'stageName'");
        target.stageName = finder.castView(view, R.id.tvPlayerStage, "field 'stageName'");
        // The row container is kept as a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.layoutStageRow, "field 'view'");
        target.view = view;


        // Every column id must exist in the layout, since findRequiredView fails otherwise.
        view = finder.findRequiredView(source, R.id.tvColumn0, "field 'tvColumn0'");
        target.tvColumn0 = finder.castView(view, R.id.tvColumn0, "field 'tvColumn0'");
        view = finder.findRequiredView(source, R.id.tvColumn1, "field 'tvColumn1'");
        target.tvColumn1 = finder.castView(view, R.id.tvColumn1, "field 'tvColumn1'");
        view = finder.findRequiredView(source, R.id.tvColumn2, "field 'tvColumn2'");
        target.tvColumn2 = finder.castView(view, R.id.tvColumn2, "field 'tvColumn2'");
    }

    /**
     * Clears only the fields; the holder's columns array keeps its own references to the three
     * column views.
     */
    @Override
    public void unbind(T target) {
        target.rank = null;
        target.stageName = null;
        target.view = null;

        target.tvColumn0 = null;
        target.tvColumn1 = null;
        target.tvColumn2 = null;

    }
}
