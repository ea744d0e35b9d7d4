/*
 * Holds what the event summary screen builds for one event: raw and parsed tab lists, per-tab item
 * maps, bookmaker rows, menus and the items a parser is currently working on. The fields are
 * public and set from outside. The constructor creates only the race, column-stage and vertical
 * models, so every other object field starts null.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;

import java.util.ArrayList;
import java.util.HashMap;

public class EventSummaryModel {

    public ArrayList<TabFragment.TabListableInterface> dataList;
    public BookmakerRow bookmakerInfo;
    public BookmakerRow liveBookmakerInfo;
    public ArrayList<TabFragment.TabListableInterface> parsedDataList;
    public HashMap<Tab, TabFragment.TabListableInterface> tabIndexedDataList;
    public HashMap<Tab, TabFragment.TabListableInterface> parsedTabIndexedDataList;

    public Tab parsedTab;
    public Menu parsedMenu;
    public Menu menu;
    public boolean setDefaultTabAfterFirstParse = true;
    public String textInfoRow;
    public GolfRound parsedGolfModel;
    public int parsedGolfModelHoleId;

    public Stage parsedStage;
    public RaceModel cyclingModel;
    public Incident parsedIncident;
    public Incident parsedSubIncident;

    public ColumnsStageListModel columnsStageListModel;
    public EventModel eventModel;
    public final Vertical verticalModel;

    public EventSummaryModel(EventModel eventModel) {
        this.cyclingModel = new RaceModel();
        this.columnsStageListModel = new ColumnsStageListModel();
        this.eventModel = eventModel;
        // The vertical model is final and stays bound to the event passed here, even if eventModel
        // is later replaced.
        this.verticalModel = new Vertical(eventModel);
    }

}
