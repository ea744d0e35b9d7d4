/*
 * Holds live commentary rows grouped by tab, with a menu of two tabs, all and important, whose
 * titles come from Translate. Rows render themselves through EventLiveCommentsViewFiller, while
 * parsedRow and parsedDataList are fields kept apart from dataList.
 */
package eu.ralravik.RalraVik_cz.data;

import android.view.View;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.EventLiveCommentsViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.MenuFactory;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.TabFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class EventLiveCommentsModel {

    /**
     * Static, so one value is shared by every instance of the model.
     */
    public static boolean hasMenu = false;

    /**
     * LiveComments row.
     */
    public class Row implements TabFragment.TabListableInterface {
        public String time;
        public String text;
        public String iconName;
        public boolean highlighted;
        public boolean important;
        public boolean bold;

        @Override
        public View fillView(TabFragment.DetailTabSettings settings) {
            return EventLiveCommentsViewFiller.fillRowView(settings.inflater(), settings.convertView(), settings.parent(), this);
        }

        @Override
        public ViewFiller.ViewModel viewModel() {
            throw new RuntimeException();
        }

        @Override
        public TabFragment.TabListableInterface.ViewType getViewType() {
            return TabFragment.TabListableInterface.ViewType.DEFAULT;
        }
    }

    public Menu menu;
    public Tab tabAll;
    public Tab tabImportant;

    public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> parsedDataList;
    public Row parsedRow;
    public HashMap<Tab, ArrayList<TabFragment.TabListableInterface>> dataList;


     {
        // Instance initializer, run for each new model before any constructor body, so every model
        // owns its own menu, with tabAll added first and tabImportant second.
        menu = MenuFactory.make();
        tabAll = TabFactory.make(Translate.get("TRANS_LIVE_COMMENTARY_BOOKMARK_ALL"));
        tabImportant = TabFactory.make(Translate.get("TRANS_LIVE_COMMENTARY_BOOKMARK_IMPORTANT"));

        menu.addTab(tabAll);
        menu.addTab(tabImportant);
    }
}
