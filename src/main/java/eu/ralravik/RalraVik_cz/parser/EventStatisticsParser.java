/*
 * Builds the statistics model of an event from key/value pairs fed row by row. startFeed clears
 * the scratch fields on the statistics model, parse fills them, endRow files the finished row
 * under the current tab, and endFeed publishes the result. Each stage-name key opens a new menu
 * tab with its own list. Group labels and rows are appended to that tab's list in feed order. The
 * scratch fields (parsedMenu, parsedMenuTab, parsedDataList, parsedRow) are shared by all these
 * methods, so a feed must begin with startFeed.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventStatisticsModel;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.MenuFactory;
import eu.ralravik.javalib.tabMenu.TabFactory;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventStatisticsParser extends EventDetailParser.Parser {

    /**
     * Copies the parsed list and menu into the visible fields in one step. Until this runs, the
     * previous result stays in place. If no stage-name key arrived, the menu published is null.
     */
    public static void endFeed(EventModel model) {
        model.getStatisticsModel().dataList = model.getStatisticsModel().parsedDataList;
        model.getStatisticsModel().menu = model.getStatisticsModel().parsedMenu;
    }

    /**
     * A row is kept only when a tab is open and that tab already has a list. Otherwise the row is
     * dropped. parsedRow is cleared in every case, so the next value key starts a fresh row.
     */
    public static void endRow(EventModel model) {
        if (model.getStatisticsModel().parsedRow != null && model.getStatisticsModel().parsedMenuTab != null) {
            if (model.getStatisticsModel().parsedDataList.containsKey(model.getStatisticsModel().parsedMenuTab)) {
                model.getStatisticsModel().parsedDataList.get(model.getStatisticsModel().parsedMenuTab).add(model.getStatisticsModel().parsedRow);
            }
        }
        model.getStatisticsModel().parsedRow = null;
    }

    /**
     * Creates the menu lazily, so the first stage-name key of a feed makes it and later ones add
     * tabs to that same menu.
     */
    private static Menu getMenuOrNew(EventStatisticsModel model) {
        if (model.parsedMenu == null) {
            model.parsedMenu = MenuFactory.make();
        }
        return model.parsedMenu;
    }

    /**
     * Incident name and both values can arrive in any order within a row; whichever comes first
     * creates the row and the rest fill it.
     */
    private static EventStatisticsModel.Row getRowOrNew(EventStatisticsModel model) {
        if (model.parsedRow == null) {
            model.parsedRow = model.new Row();
        }
        return model.parsedRow;
    }

    public static void parse(String key, String value, EventModel model) {
        ParsedKeys ident = ParsedKeys.getByIdent(key);
        if (ident != null) {
            switch (ident) {
                case STAGE_NAME:
                    // The new tab becomes the current one, so every later header and row goes to
                    // it until the next stage name.
                    model.getStatisticsModel().parsedMenuTab = TabFactory.make(value);
                    getMenuOrNew(model.getStatisticsModel()).addTab(model.getStatisticsModel().parsedMenuTab);
                    // The tab is the map key for its list; endRow and the group-label case look
                    // the list up through parsedMenuTab.
                    model.getStatisticsModel().parsedDataList.put(model.getStatisticsModel().parsedMenuTab, new ArrayList<>());
                    break;
                case INCIDENT_NAME:
                    getRowOrNew(model.getStatisticsModel()).incidentName = value;
                    break;

                // Keeps the display text as given and also takes its leading digits as a number.
                // For example, "55%" captures "55". A value with no leading digits captures an
                // empty group, which goes to parseIntSafe.
                case VALUE_HOME:
                    getRowOrNew(model.getStatisticsModel()).valueHome = value;
                    Matcher matcherHome = Pattern.compile("^([0-9]*).*$").matcher(value);
                    matcherHome.find();
                    getRowOrNew(model.getStatisticsModel()).valueRawHome = NumberUtils.parseIntSafe(matcherHome.group(1));
                    break;

                case VALUE_AWAY:
                    getRowOrNew(model.getStatisticsModel()).valueAway = value;
                    Matcher matcherAway = Pattern.compile("^([0-9]*).*$").matcher(value);
                    matcherAway.find();
                    getRowOrNew(model.getStatisticsModel()).valueRawAway = NumberUtils.parseIntSafe(matcherAway.group(1));
                    break;

                // A header is added straight to the current tab's list rather than through
                // parsedRow, so it lands before the rows that follow it.
                case GROUP_LABEL:
                    EventStatisticsModel.Header header = model.getStatisticsModel().new Header();
                    header.title = value;
                    model.getStatisticsModel().parsedDataList.get(model.getStatisticsModel().parsedMenuTab).add(header);
                    break;


            }
        }

    }

    /**
     * Resets all scratch state so nothing from an earlier feed leaks in. The published dataList
     * and menu are left untouched until endFeed.
     */
    public static void startFeed(EventModel model) {
        model.getStatisticsModel().parsedDataList = new HashMap<>();
        model.getStatisticsModel().parsedRow = null;
        model.getStatisticsModel().parsedMenu = null;
        model.getStatisticsModel().parsedMenuTab = null;
    }

    /**
     * Maps short feed keys to the fields they fill; keys not listed here are ignored by parse.
     */
    private enum ParsedKeys {
        STAGE_NAME("SE"),
        GROUP_LABEL("SF"),
        INCIDENT_NAME("SG"),
        VALUE_HOME("SH"),
        VALUE_AWAY("SI");

        private String ident;

        private ParsedKeys(String ident) {
            this.ident = ident;
        }

        /**
         * Linear search over the five constants. It returns null for an unknown or null ident.
         */
        public static ParsedKeys getByIdent(final String paramIdent) {
            for (final ParsedKeys item : values()) {
                if (item.ident.equals(paramIdent)) {
                    return item;
                }
            }
            return null;
        }
    }


}
