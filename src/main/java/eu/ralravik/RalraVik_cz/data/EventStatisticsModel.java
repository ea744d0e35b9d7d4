/*
 * Holds the data for a match statistics tab as list items of two kinds, Row and Header. Each item
 * draws itself by passing its own fields, and the inflater, recycled view and parent taken from
 * DetailTabSettings, to EventStatisticsViewFiller. The model has no logic of its own: dataList and
 * parsedDataList map each Tab of a Menu to its ordered list of items, and the parsed fields and
 * the plain fields are separate public slots with the same types.
 */
package eu.ralravik.RalraVik_cz.data;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.EventStatisticsViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;
import java.util.HashMap;

public class EventStatisticsModel {
	
	
	public EventStatisticsModel() {}
	
	/**
	 * Row and Header are inner classes rather than static nested ones, so creating one needs an
	 * existing EventStatisticsModel instance, for example model.new Row().
	 */
	public class Row implements TabFragment.TabListableInterface {
		public String valueHome;
		public String valueAway;
		public String incidentName;
		/**
		 * Integer counterparts of the valueHome and valueAway strings. The filler receives the
		 * whole row, so it can use both the text and the number forms.
		 */
		public int valueRawHome;
		public int valueRawAway;

        @Override
        public View fillView(TabFragment.DetailTabSettings dts) {
            return EventStatisticsViewFiller.fillRowView(dts.inflater(), dts.convertView(), dts.parent(), this);
        }

        @Override
        public TabFragment.TabListableInterface.ViewType getViewType() {
            return ViewType.DEFAULT;
        }

        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException("Unimplemented");
        }
    }
	
	public class Header implements TabFragment.TabListableInterface {
		
		public String title;

        @Override
        public View fillView(TabFragment.DetailTabSettings dts) {
            // Unlike Row, the header filler also receives the list position and the
            // fakeListItemController from the settings, so its output can depend on where the
            // header sits in the list.
            return EventStatisticsViewFiller.fillHeaderView(dts.inflater(), dts.convertView(), dts.parent(), this, dts.position(), dts.fakeListItemController());
        }

        @Override
        public TabFragment.TabListableInterface.ViewType getViewType() {
            return ViewType.DEFAULT;
        }

        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException("Unimplemented");
        }
    }
	
	public Row parsedRow;
	public Menu parsedMenu;
	public Tab parsedMenuTab;
	public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> parsedDataList;
	
	public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> dataList;
	public Menu menu;
}
