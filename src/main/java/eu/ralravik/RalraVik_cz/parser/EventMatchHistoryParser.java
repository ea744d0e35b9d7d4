/*
 * Builds the match-history tables of an EventModel from a stream of key/value pairs, which parse
 * sorts by a two-letter key into tab, header and row fields. Calls must come as startFeed, then
 * parse and endRow for each row, then endFeed. The parsed fields of the match-history model carry
 * the feed's state between these calls. Row fields pile up in one pending Row until endRow files
 * it under the current tab, while headers are filed at once. dataList and menu keep their old
 * values until endFeed swaps in the new ones.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.EventMatchHistoryModel;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.MenuFactory;
import eu.ralravik.javalib.tabMenu.TabFactory;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventMatchHistoryParser {

    /**
     * Looks the list up by the current tab, which is null for sports without a match-history
     * submenu; the list must already exist, having been created by a tab name key.
     */
    private static void addItemToActualTab(EventMatchHistoryModel data, TabFragment.TabListableInterface tlinterface) {
        data.parsedDataList.get(data.parsedMenuTab).add(tlinterface);
    }

    /**
     * Publishes the parsed list and menu by reference; the next startFeed gives parsedDataList a
     * new map, so later feeds fill that map instead of the published one.
     */
    public static void endFeed(EventModel data) {
        data.getMatchHistoryModel().dataList = data.getMatchHistoryModel().parsedDataList;
        data.getMatchHistoryModel().menu = data.getMatchHistoryModel().parsedMenu;
    }

    /**
     * Files the pending row only when validateParsedRow passes, but always clears it, so a dropped
     * row's fields never leak into the next row.
     */
    public static void endRow(EventModel data) {

        if(validateParsedRow(data)){
            addItemToActualTab(data.getMatchHistoryModel(), data.getMatchHistoryModel().parsedRow);
        }
        data.getMatchHistoryModel().parsedRow = null;
    }

    private static Menu getMenuOrNew(EventMatchHistoryModel data){
        if(data.parsedMenu == null) {
            data.parsedMenu = MenuFactory.make();
        }
        return data.parsedMenu;
    }

    /**
     * Rows are built lazily: the first row key after endRow starts a new Row, and later keys fill
     * in that same one.
     */
    private static EventMatchHistoryModel.Row getRowOrNew(EventMatchHistoryModel data){
        if(data.parsedRow == null) {
            data.parsedRow = data.new Row();
        }
        return data.parsedRow;
    }


    public static void parse(String key, String value, EventModel data) {
        // Unknown keys give null and are ignored, so extra keys in the feed do not stop parsing.
        ParsedKeys parsedKey = ParsedKeys.getByIdent(key);
        if(parsedKey == null) {
            return;
        }
        switch (parsedKey) {
            case AWAY_RESULT:
                getRowOrNew(data.getMatchHistoryModel()).awayScore = value;
                break;
            case AWAY_RESULT_TI:
                getRowOrNew(data.getMatchHistoryModel()).awayScoreTi = value;
                break;
            case TAB_NAME:
                // Only sports with a submenu get one tab per name; for others parsedMenuTab stays
                // null from startFeed and no menu is made, so endFeed publishes a null menu.
                if(data.sport.hasMatchHistorySubMenu()) {
                    data.getMatchHistoryModel().parsedMenuTab = TabFactory.make(value);
                    getMenuOrNew(data.getMatchHistoryModel()).addTab(data.getMatchHistoryModel().parsedMenuTab);
                }
                // With a submenu, a repeated tab name replaces that tab's list with an empty one;
                // without one, the shared null-keyed list is created only once.
                if(data.sport.hasMatchHistorySubMenu() || !data.getMatchHistoryModel().parsedDataList.containsKey(data.getMatchHistoryModel().parsedMenuTab)) {
                    data.getMatchHistoryModel().parsedDataList.put(data.getMatchHistoryModel().parsedMenuTab, new ArrayList<TabFragment.TabListableInterface>());
                }
                break;
            case HOME_RESULT:
                getRowOrNew(data.getMatchHistoryModel()).homeScore = value;
                break;
            case HOME_RESULT_TI:
                getRowOrNew(data.getMatchHistoryModel()).homeScoreTi = value;
                break;
            case GROUP_LABEL:
                // Headers skip the pending-row step and are added at once, so they land before any
                // row that is still open.
                EventMatchHistoryModel.Header header = data.getMatchHistoryModel().new Header();
                header.title = value;
                addItemToActualTab(data.getMatchHistoryModel(), header);
                break;
            case SERVING:
                getRowOrNew(data.getMatchHistoryModel()).serving = NumberUtils.parseIntSafe(value);
                break;
            // The value is ignored; the key's presence alone marks the row.
            case LOST_SERVE:
                getRowOrNew(data.getMatchHistoryModel()).lostServe = true;
                break;
            case AWAY_AHEAD:
                getRowOrNew(data.getMatchHistoryModel()).awayAhead = value;
                break;
            case HOME_AHEAD:
                getRowOrNew(data.getMatchHistoryModel()).homeAhead = value;
                break;
            case LAST_SCORED:
                getRowOrNew(data.getMatchHistoryModel()).lastScored = NumberUtils.parseIntSafe(value);
                break;
            case FIFTEENS_CONTENT:
                getRowOrNew(data.getMatchHistoryModel()).fifteensContent = value;
                break;
            case TIEBREAK_BALL:
                getRowOrNew(data.getMatchHistoryModel()).tiebreakBall = value;
                break;
        }
    }

    public static void startFeed(EventModel data) {
        data.getMatchHistoryModel().parsedDataList = new HashMap<>();
        data.getMatchHistoryModel().parsedRow = null;
        data.getMatchHistoryModel().parsedMenu = null;
        data.getMatchHistoryModel().parsedMenuTab = null;
    }

    /**
     * A row is accepted when one is pending and the current tab has a list, and, for sports with a
     * submenu, a tab has been named; without a submenu the null tab key is allowed.
     */
    private static boolean validateParsedRow(EventModel data){
        return data.getMatchHistoryModel().parsedRow != null
                && data.getMatchHistoryModel().parsedDataList.containsKey(data.getMatchHistoryModel().parsedMenuTab)
                && (
                !data.sport.hasMatchHistorySubMenu()
                        || (
                        data.sport.hasMatchHistorySubMenu()
                                && data.getMatchHistoryModel().parsedMenuTab != null
                )
        );
    }

    private static enum ParsedKeys {
        TAB_NAME("HA"),
        GROUP_LABEL("HB"),
        HOME_RESULT("HC"),
        HOME_RESULT_TI("HD"),
        AWAY_RESULT("HE"),
        AWAY_RESULT_TI("HF"),
        SERVING("HG"),
        LOST_SERVE("HH"),
        HOME_AHEAD("HI"),
        AWAY_AHEAD("HJ"),
        LAST_SCORED("HK"),
        FIFTEENS_CONTENT("HL"),
        TIEBREAK_BALL("HM")
        ;
        private String ident;

        private ParsedKeys(String ident) {
            this.ident = ident;
        }

        /**
         * Linear search over all constants with exact, case-sensitive matching; null comes back
         * when none matches.
         */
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
