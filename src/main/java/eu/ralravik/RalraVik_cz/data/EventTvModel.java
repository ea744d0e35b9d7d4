/*
 * Holds the data for a TV broadcast tab as a flat list of items, each drawing itself through
 * EventTvViewFiller. A Row passes its broadcasts text to the filler, while a Header passes only
 * the inflater, recycled view and parent. Unlike the statistics model, this one is not split by
 * tab: dataList and parsedDataList are single lists of items.
 */
package eu.ralravik.RalraVik_cz.data;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.EventTvViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;

import java.util.ArrayList;

public class EventTvModel {

    /**
     * An inner class, so creating one needs an existing EventTvModel instance.
     */
    public class Row implements TabFragment.TabListableInterface {
        public String broadcasts;

        @Override
        public View fillView(TabFragment.DetailTabSettings dts) {
            return EventTvViewFiller.fillRowView(dts.inflater(), dts.convertView(), dts.parent(), this);
        }

        @Override
        public ViewType getViewType() {
            return ViewType.DEFAULT;
        }

        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException();
        }
    }
    public class Header implements TabFragment.TabListableInterface {

        @Override
        public View fillView(TabFragment.DetailTabSettings dts) {
            // The header carries no fields, so the filler gets no model data and its output
            // depends only on the views passed in.
            return EventTvViewFiller.fillHeaderView(dts.inflater(), dts.convertView(), dts.parent());
        }

        @Override
        public ViewType getViewType() {
            return ViewType.DEFAULT;
        }

        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException();
        }
    }
	
	public Row parsedRow;
	public ArrayList<TabFragment.TabListableInterface> parsedDataList;
	
	public ArrayList<TabFragment.TabListableInterface> dataList;
}
