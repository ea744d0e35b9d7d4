/*
 * Holds the top scorers tab: a header and player rows that TopScorersViewFiller draws as list
 * items. The rows and the Tab that shows them are exposed through StandingsBasicModel.
 * StandingEntity matches menuTab by identity and adds the tab only when dataList has rows.
 */
package eu.ralravik.RalraVik_cz.data;

import android.view.View;

import eu.ralravik.RalraVik_cz.view.TopScorersViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.data.StandingsBasicModel;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;

public class TopScorersModel implements StandingsBasicModel<ArrayList<TabFragment.TabListableInterface>> {
    /**
     * Unlike PlayerRow, the header drawer also gets the list position and the fake list item
     * controller.
     */
    public class Header implements TabFragment.TabListableInterface {
        public String[] columnLabels;

        @Override
        public ViewFiller.ViewModel viewModel() {
            // Throws, so headers are drawn only through fillView.
            throw new RuntimeException("Unimplemented");
        }

        @Override
        public View fillView(TabFragment.DetailTabSettings s) {
            return TopScorersViewFiller.fillHeaderView(s.inflater(), s.convertView(), s.parent(), this, s.position(), s.fakeListItemController());
        }

        @Override
        public ViewType getViewType() {
            return ViewType.DEFAULT;
        }
    }

    /**
     * Goals, assists and points are kept as strings and handed to the drawer unchanged.
     */
    public class PlayerRow implements TabFragment.TabListableInterface {
        public String goals;
        public String assists;
        public String points;
        public String name;
        public int country;
        public int rank;
        public String assistsSecond;
        public int type;
        public boolean active;

        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException("Unimplemented");
        }

        @Override
        public View fillView(TabFragment.DetailTabSettings s) {
            return TopScorersViewFiller.fillPlayerRowView(s.inflater(), s.convertView(), s.parent(), this);
        }

        @Override
        public ViewType getViewType() {
            return ViewType.DEFAULT;
        }
    }

    /**
     * Starts null; StandingEntity calls isEmpty on it before adding the tab, so it must be set
     * before the menu is built.
     */
    public ArrayList<TabFragment.TabListableInterface> dataList;
    public ArrayList<TabFragment.TabListableInterface> parsedDataList;
    public PlayerRow parsedRow;

    /**
     * Compared by identity in StandingEntity to route a selected tab to these rows.
     */
    public Tab menuTab;

    @Override
    public ArrayList<TabFragment.TabListableInterface> dataList() {
        return dataList;
    }

    @Override
    public Tab tab() {
        return menuTab;
    }

}
