/*
 * Holds the list data for an event's odds tab: items grouped per menu Tab, the Menu itself, and a
 * second, parsed-prefixed set of the same fields together with the selected and key tabs. Header
 * and Row are the list items and hand all rendering to EventOddsViewFiller through fillView. Each
 * Row carries one bookmaker's identity, bonus and three OddsCell values. The item classes are
 * inner, non-static classes, so creating one needs an EventOddsModel instance.
 */
package eu.ralravik.RalraVik_cz.data;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.EventOddsViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;
import java.util.HashMap;

public class EventOddsModel {

    public Row parsedRow;
    public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> dataList;
    public Menu menu;

    public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> parsedDataList;
    public Menu parsedMenu;
    public Tab parsedMenuTab;
    public Tab keyParsedMenuTab;

    public class OddsCell {

        public String value = "";
        public String imagePrefix = "";

        /**
         * Leaves both fields as empty strings, which Row uses as the default for its three cells.
         */
        public OddsCell() {
        }

        /**
         * A value of exactly "1.00" keeps imagePrefix empty. For example, ("up", "1.00") gives
         * prefix "" and value "1.00". Calling equals on the literal means a null value does not
         * throw and gets the prefix.
         */
        public OddsCell(String imagePrefix, String value) {
            if (!"1.00".equals(value)) {
                this.imagePrefix = imagePrefix;
            }
            this.value = value;
        }
    }

    public class Header implements TabFragment.TabListableInterface {

        public String title;

        @Override
        public View fillView(TabFragment.DetailTabSettings s) {
            return EventOddsViewFiller.fillHeaderView(s.inflater(), s.convertView(), s.parent(), this,
                    s.position(), s.fakeListItemController());
        }

        @Override
        public ViewType getViewType() {
            return ViewType.DEFAULT;
        }

        /**
         * Always throws, so this item can only be shown through fillView.
         */
        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException("Unimplemented");
        }
    }

    public class Row implements TabFragment.TabListableInterface {

        public int bookmakerId;
        public String bookmakerName;
        public int sportId;
        public String bonus;
        public boolean lastInGroup;
        /**
         * The three cells start as empty OddsCell objects, so they are non-null until someone
         * reassigns them.
         */
        public OddsCell oddsCellFirst = new OddsCell();
        public OddsCell oddsCellSecond = new OddsCell();
        public OddsCell oddsCellThird = new OddsCell();

        @Override
        public View fillView(TabFragment.DetailTabSettings s) {
            return EventOddsViewFiller
                    .fillRowView(s.inflater(), s.convertView(), s.parent(), this);
        }

        @Override
        public ViewType getViewType() {
            return ViewType.DEFAULT;
        }

        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException("Unimplemented");
        }
    }
}
