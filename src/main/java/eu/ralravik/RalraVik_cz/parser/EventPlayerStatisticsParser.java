/*
 * Builds player statistics tables of an EventModel from key/value pairs; parse handles tab labels,
 * column formats, header labels, row values and row icons, and endFeed publishes the result.
 * Unlike the other parsers, rows are added to the current tab as soon as their values arrive, with
 * no endRow step. A tab label must come before headers and rows, since they go into the latest
 * tab's list. Each header or row reuses, by reference, the column format parsed last.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventPlayerStatisticsModel;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.MenuFactory;
import eu.ralravik.javalib.tabMenu.TabFactory;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventPlayerStatisticsParser {

    public static void endFeed(EventModel data) {
        data.getPlayerStatisticsModel().dataList = data.getPlayerStatisticsModel().parsedDataList;
        data.getPlayerStatisticsModel().menu = data.getPlayerStatisticsModel().parsedMenu;
    }

    public static void parse(String key, String value, EventModel data) {
        ParsedKeys parsedKey = ParsedKeys.getByIdent(key);
        if(parsedKey == null) {
            return;
        }
        switch (parsedKey) {
            case COLUMN_FORMAT:
                // Parts are split on "|" and each is "alignment,size"; the -1 limit keeps empty
                // trailing parts, so "<,10|" gives two columns. For example ">,30|<,|x" gives
                // alignments [2, 1, -1] and sizes [30, -1, -1].
                String[] aligs = value.split("\\|", -1);

                int [] sizes = new int[aligs.length];
                int [] aligments = new int[aligs.length];

                // i indexes both arrays in step with the parts.
                int i = 0;
                for(String part : aligs) {
                    String [] alSplit = part.split(",", -1);
                    if(alSplit[0].equals(">")) {
                        aligments[i] = 2;
                    } else if(alSplit[0].equals("<")) {
                        aligments[i] = 1;
                    } else {
                        aligments[i] = -1;
                    }
                    // A part without a comma has no size part.
                    if(alSplit.length > 1 && alSplit[1].length() > 0) {
                        sizes[i] = NumberUtils.parseIntSafe(alSplit[1], -1);
                    } else {
                        sizes[i] = -1;
                    }
                    i++;
                }
                // New arrays are made for each format, so rows built under an earlier format keep
                // their own arrays.
                data.getPlayerStatisticsModel().lastParsedAligments = aligments;
                data.getPlayerStatisticsModel().lastParsedSizes = sizes;
                break;
            case COLUMN_LABELS:
                EventPlayerStatisticsModel.Header header = data.getPlayerStatisticsModel().new Header();
                header.sizes = data.getPlayerStatisticsModel().lastParsedSizes;
                header.aligments = data.getPlayerStatisticsModel().lastParsedAligments;
                // The -1 limit keeps empty labels, so blank labels still take a column.
                header.values = value.split("\\|", -1);

                // mark the last row of the previous group
                int sectionSize = data.getPlayerStatisticsModel().parsedDataList.get(data.getPlayerStatisticsModel().parsedMenuTab).size();
                if(sectionSize > 0) {
                    ((EventPlayerStatisticsModel.Row) data.getPlayerStatisticsModel().parsedDataList.get(data.getPlayerStatisticsModel().parsedMenuTab).get(sectionSize -1)).lastInGroup = true;
                }

                data.getPlayerStatisticsModel().parsedDataList.get(data.getPlayerStatisticsModel().parsedMenuTab).add(header);
                break;
            case ICON:
                // Applies to the row made by the latest row-values key; for example "a-b" becomes
                // "a_b".
                data.getPlayerStatisticsModel().parsedRow.icon = value.replace("-", "_");
                break;
            case ROW_VALUES:
                // save values to row
                EventPlayerStatisticsModel.Row row = data.getPlayerStatisticsModel().new Row();
                // Kept as parsedRow so that a following icon key can set this row's icon.
                data.getPlayerStatisticsModel().parsedRow = row;
                // copy sizes and aligments from the last parsed column format
                row.sizes = data.getPlayerStatisticsModel().lastParsedSizes;
                row.aligments = data.getPlayerStatisticsModel().lastParsedAligments;
                row.values = value.split("\\|", -1);
                data.getPlayerStatisticsModel().parsedDataList.get(data.getPlayerStatisticsModel().parsedMenuTab).add(row);
                break;
            case TAB_LABEL:
                if(data.getPlayerStatisticsModel().parsedMenu == null) {
                    data.getPlayerStatisticsModel().parsedMenu = MenuFactory.make();
                }
                // Each label starts a new tab with an empty list; later headers and rows go into
                // it.
                data.getPlayerStatisticsModel().parsedMenuTab = TabFactory.make(value);
                data.getPlayerStatisticsModel().parsedMenu.addTab(data.getPlayerStatisticsModel().parsedMenuTab);
                data.getPlayerStatisticsModel().parsedDataList.put(data.getPlayerStatisticsModel().parsedMenuTab, new ArrayList<TabFragment.TabListableInterface>());
                break;
        }
    }

    /**
     * Must run before any parse call, so that tab labels have a map to add their lists to.
     */
    public static void startFeed(EventModel data) {
        data.getPlayerStatisticsModel().parsedDataList = new HashMap<>();
        data.getPlayerStatisticsModel().parsedMenu = null;
    }

    private static enum ParsedKeys {
        TAB_LABEL("PA"),
        COLUMN_LABELS("PB"),
        COLUMN_FORMAT("PD"),
        ICON("PE"),
        ROW_VALUES("PC");


        private String ident;

        private ParsedKeys(String ident) {
            this.ident = ident;
        }

        /**
         * Linear search with exact matching; null for unknown keys, which parse then ignores.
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
