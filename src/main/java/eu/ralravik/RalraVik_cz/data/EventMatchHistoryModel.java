/*
 * Holds match history as list rows and section headers grouped by tab, tied to the EventModel
 * given to the constructor. Row and Header are inner classes, so each belongs to one model, and
 * rows reach the event through getEventModel. Each kind returns its own view type so a list can
 * keep the two layouts apart, and both render through EventMatchHistoryViewFiller. Separate parsed
 * and final fields exist for the data list, menu and tab.
 */
package eu.ralravik.RalraVik_cz.data;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.EventMatchHistoryViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Summary of eventMatch history
 */
public class EventMatchHistoryModel {

    public class Row implements TabFragment.TabListableInterface {
        public String homeScore;
        public String awayScore;
        public String homeAhead;
        public String awayAhead;
        public int serving;
        public int lastScored;
        public String homeScoreTi;
        public String awayScoreTi;
        public String tiebreakBall;

        public String fifteensContent;
        public boolean lostServe;

        public int sportId;

        @Override
        public View fillView(TabFragment.DetailTabSettings settings) {
            return EventMatchHistoryViewFiller.fillRowView(settings.inflater(), settings.convertView(), settings.parent(), this);
        }

        /**
         * Reads the owning model's eventModel field on each call, so an existing row sees a new
         * value if that field is reassigned.
         */
        public EventModel getEventModel() {
            return EventMatchHistoryModel.this.eventModel;
        }

        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException("Unimplemented");
        }

        @Override
        public TabFragment.TabListableInterface.ViewType getViewType() {
            return ViewType.MATCHHISTORY_ROW;
        }
    }

    /**
     * Section title row; unlike Row, its filler also receives the list position and the fake list
     * item controller from the settings.
     */
    public class Header implements TabFragment.TabListableInterface {
        public String title;

        @Override
        public View fillView(TabFragment.DetailTabSettings settings) {
            return EventMatchHistoryViewFiller.fillHeaderView(settings.inflater(), settings.convertView(), settings.parent(), this, settings.position(), settings.fakeListItemController());
        }

        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException("Unimplemented");
        }

        @Override
        public ViewType getViewType() {
            return ViewType.MATCHHISTORY_HEADER;
        }

    }

    public EventModel eventModel;
    public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> parsedDataList;
    public Row parsedRow;
    public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> dataList;
    public Tab parsedMenuTab;
    public Menu parsedMenu;
    public Menu menu;

    /**
     * Stores the event model as given; every Row of this model returns it through getEventModel.
     */
    public EventMatchHistoryModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }
}
