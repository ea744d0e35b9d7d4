/*
 * Holds the list data for an event's player statistics tab: rows grouped per menu Tab, the Menu,
 * and a parsed-prefixed copy of both with the last parsed sizes, alignments and selected tab. Row
 * and Header share AbstractRow's three arrays of cell values, sizes and alignments, and both
 * render through EventPlayerStatisticsViewFiller. Header passes the position and fake item
 * controller as well; Row passes its own data only.
 */
package eu.ralravik.RalraVik_cz.data;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.EventPlayerStatisticsViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;
import java.util.HashMap;

public class EventPlayerStatisticsModel {
	
	public abstract class AbstractRow implements TabFragment.TabListableInterface {
		
		/**
		 * These static fields are allowed inside a non-static inner class because they are
		 * compile-time constants. SIZE_MATCH_REST is the negative marker among the size values.
		 */
		public static final int SIZE_MATCH_REST = -1, ALIGN_LEFT = 1, ALIGN_RIGHT = 2;
		
		/**
		 * Three arrays with no length check here; the view filler reads them.
		 */
		public String[] values;
		public int[] sizes;
		public int[] aligments;
		
	}
		
	public class Row extends AbstractRow {
		
		public String icon;
		public boolean lastInGroup;

        @Override
        public View fillView(TabFragment.DetailTabSettings s) {
            return EventPlayerStatisticsViewFiller.fillRowView(s.inflater(), s.convertView(), s.parent(), this);
        }

        @Override
        public ViewType getViewType() {
            return ViewType.DEFAULT;
        }

        /**
         * Throws unconditionally, as in Header; rows are rendered only through fillView.
         */
        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException();
        }
    }

    public class Header extends AbstractRow {

        @Override
        public View fillView(TabFragment.DetailTabSettings s) {
            return EventPlayerStatisticsViewFiller.fillHeaderView(s.inflater(), s.convertView(),
                    s.parent(), this, s.position(), s.fakeListItemController());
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
	
	public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> dataList;
	public Menu menu;

	
	public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> parsedDataList;
	public Menu parsedMenu;
	public int[] lastParsedSizes, lastParsedAligments;
	public Tab parsedMenuTab;
}
