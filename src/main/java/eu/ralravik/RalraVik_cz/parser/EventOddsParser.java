/*
 * Builds the odds tables of an EventModel from key/value pairs in the order startFeed, then parse
 * and endRow, then endFeed, keeping progress in the odds model's parsed fields. The menu has two
 * levels: a betting-type tab goes into the top menu, and each stage tab goes into that betting
 * tab's own menu and keys the list that headers and rows are filed in. Row fields gather in one
 * pending Row until endRow adds it to the current stage list. A group header marks the end of the
 * previous group before it is added.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventOddsModel;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.MenuFactory;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.TabFactory;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventOddsParser extends EventDetailParser.Parser{

    public static void endFeed(EventModel data) {
        data.getOddsModel().dataList = data.getOddsModel().parsedDataList;
        data.getOddsModel().menu = data.getOddsModel().parsedMenu;
    }

    /**
     * Rows need a betting tab and a list for the current stage, so a row seen before any stage is
     * dropped; the pending row is cleared either way.
     */
    public static void endRow(EventModel data) {
        // check if we can add row
        if(data.getOddsModel().parsedRow != null && data.getOddsModel().parsedMenuTab != null && data.getOddsModel().parsedDataList.containsKey(data.getOddsModel().keyParsedMenuTab)) {
            // The event's sportId is stamped on each row only as it is filed.
            data.getOddsModel().parsedRow.sportId = data.sportId;
            data.getOddsModel().parsedDataList.get(data.getOddsModel().keyParsedMenuTab).add(data.getOddsModel().parsedRow);
        }
        data.getOddsModel().parsedRow = null;
    }

    private static Menu getMenuOrNew(EventOddsModel data){
        if(data.parsedMenu == null) {
            data.parsedMenu = MenuFactory.make();
        }
        return data.parsedMenu;
    }

    /**
     * Used when a stage comes without a betting type: the stage value itself becomes the betting
     * tab, with its title passed through manageNewTab like any other.
     */
    private static Tab getMenuTabOrNew(EventOddsModel data, String tabName){
        if(data.parsedMenuTab == null) {
            data.parsedMenuTab = TabFactory.make(tabName);
            manageNewTab(data.parsedMenuTab);
        }
        return data.parsedMenuTab;
    }

    private static EventOddsModel.Row getRowOrNew(EventOddsModel data){
        if(data.parsedRow == null) {
            data.parsedRow = data.new Row();
        }
        return data.parsedRow;
    }

    /**
     * A leading '*' marks the tab as default and is removed from the title; for example "*Main"
     * gives default true and title "Main", while "Main" stays non-default. Only one star is
     * stripped, since the anchored pattern matches only at the start.
     */
    public static void manageNewTab(Tab tab){
        String title = tab.getTitle();
        String shortTitle = title.replaceAll("^\\*", "");

        tab.setIsDefault(title.matches("^\\*.*"));
        tab.setTitle(shortTitle);
    }

    public static void parse(String key, String value, EventModel data) {
        ParsedKeys parsedKey = ParsedKeys.getByIdent(key);
        if(parsedKey == null) {
            return;
        }
        switch (parsedKey) {
            case BETTING_TYPE:
                // Resetting keyParsedMenuTab makes rows wait for this betting type's first stage
                // instead of going into the previous type's last stage.
                data.getOddsModel().parsedMenuTab = TabFactory.make(value);
                manageNewTab(data.getOddsModel().parsedMenuTab);
                data.getOddsModel().keyParsedMenuTab = null;
                getMenuOrNew(data.getOddsModel()).addTab(data.getOddsModel().parsedMenuTab);
                break;
            case ODDS_STAGE:
                getMenuTabOrNew(data.getOddsModel(), value);
                if(data.getOddsModel().parsedMenuTab != null) {
                    // A separate tab object is made for the stage, so the list key and submenu
                    // entry are distinct from the betting tab, even when titles match.
                    data.getOddsModel().keyParsedMenuTab = TabFactory.make(value);
                    manageNewTab(data.getOddsModel().keyParsedMenuTab);
                    data.getOddsModel().parsedDataList.put(data.getOddsModel().keyParsedMenuTab, new ArrayList<TabFragment.TabListableInterface>());
                    data.getOddsModel().parsedMenuTab.getMenu().addTab(data.getOddsModel().keyParsedMenuTab);
                }
                break;
            case ODDS_GROUP:
                EventOddsModel.Header header = data.getOddsModel().new Header();
                header.title = value;
                // The flag is set before the header is added, because afterwards the header would
                // be the last item.
                setLastRow(data);
                data.getOddsModel().parsedDataList.get(data.getOddsModel().keyParsedMenuTab).add(header);
                break;
            case BOOKMAKER_ID:
                getRowOrNew(data.getOddsModel()).bookmakerId = NumberUtils.parseIntSafe(value);
                break;
            case BONUS:
                getRowOrNew(data.getOddsModel()).bonus = value;
                break;
            case ODD_CELL_FIRST:
                // The first character is split off from the rest; for example "A2.10" becomes the
                // cell ("A", "2.10").
                getRowOrNew(data.getOddsModel()).oddsCellFirst = data.getOddsModel().new OddsCell(value.charAt(0)+"", value.substring(1));
                break;
            case ODD_CELL_SECOND:
                getRowOrNew(data.getOddsModel()).oddsCellSecond = data.getOddsModel().new OddsCell(value.charAt(0)+"", value.substring(1));
                break;
            case ODD_CELL_THIRD:
                getRowOrNew(data.getOddsModel()).oddsCellThird = data.getOddsModel().new OddsCell(value.charAt(0)+"", value.substring(1));
                break;
        }
    }

    public static void setLastRow(EventModel data) {
        // Stays null when no stage has been parsed yet, so the method then does nothing.
        ArrayList<TabFragment.TabListableInterface> dataList = null;
        if(data.getOddsModel().parsedDataList != null && data.getOddsModel().keyParsedMenuTab != null){
            dataList = data.getOddsModel().parsedDataList.get(data.getOddsModel().keyParsedMenuTab);
        }

        if(dataList != null && dataList.size() != 0){
            TabFragment.TabListableInterface lastRow = dataList.get(dataList.size()-1);
            // Only rows carry the flag; a header as the last item, as with two group keys in a
            // row, is left unchanged.
            if(lastRow != null && lastRow instanceof EventOddsModel.Row) {
                ((EventOddsModel.Row) lastRow).lastInGroup = true;
            }
        }
    }

    /**
     * Must run before any parse call, so that stage keys have a map to add their lists to and no
     * state from the previous feed remains.
     */
    public static void startFeed(EventModel data) {
        data.getOddsModel().parsedDataList = new HashMap<Tab, ArrayList<TabFragment.TabListableInterface>>();
        data.getOddsModel().parsedRow = null;
        data.getOddsModel().keyParsedMenuTab = null;
        data.getOddsModel().parsedMenu = null;
        data.getOddsModel().parsedMenuTab = null;
    }

    private static enum ParsedKeys {
        BETTING_TYPE("OA"),
        ODDS_STAGE("OB"),
        ODDS_GROUP("OC"),
        BOOKMAKER_ID("OE"),
        BOOKMAKER_NAME("OD"),
        BONUS("OF"),
        ODD_CELL_FIRST("XA"),
        ODD_CELL_SECOND("XB"),
        ODD_CELL_THIRD("XC");

        private String ident;

        private ParsedKeys(String ident) {
            this.ident = ident;
        }

        public static ParsedKeys getByIdent(String ident) {
            for(ParsedKeys key : ParsedKeys.values()) {
                if(key.ident.equals(ident)) {
                    return key;
                }
            }
            return null;
        }
    }
}
