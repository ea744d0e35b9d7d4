/*
 * Gathers an event's TV and bookmaker broadcast names into a list that begins with a header.
 * startFeed seeds the list with that header. parse appends each non-empty value to a single shared
 * row, separated by commas. endFeed publishes the list only if something beyond the header was
 * added. A configuration flag can turn off bookmaker broadcasts.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventTvModel;

import java.util.ArrayList;

public class EventTvParser extends EventDetailParser.Parser {

    /**
     * A list of size 1 holds only the seeded header, so it is discarded and the old dataList stays
     * in place. With any broadcast it has size 2 and is published.
     */
    public static void endFeed(EventModel model) {
        if (model.getTvModel().parsedDataList != null && model.getTvModel().parsedDataList.size() < 2) {
            model.getTvModel().parsedDataList = null;
        } else {
            model.getTvModel().dataList = model.getTvModel().parsedDataList;
        }
    }

    public static void parse(String key, String value, EventModel model) {
        ParsedKeys ident = ParsedKeys.getByIdent(key);
        if (ident == null) {
            return;
        }

        switch (ident) {
            // When the flag is off, there is no break, so bookmaker values fall through and are
            // appended exactly like TV values.
            case BROADCASTS_BOOKMAKERS:
                if (Config.getBool(Keys.DETAIL_BROADCASTING_BOOKMAKERS_DISABLE)) {
                    break;
                }

            case BROADCASTS_TV:
                if (!value.isEmpty()) {

                    EventTvModel tvModel = model.getTvModel();

                    // The one row is created and added to the list on the first non-empty value.
                    // Later values join it, for example "A" then "B" gives "A, B".
                    if (tvModel.parsedRow == null) {
                        tvModel.parsedRow = tvModel.new Row();
                        tvModel.parsedRow.broadcasts = "";
                        tvModel.parsedDataList.add(tvModel.parsedRow);
                    }

                    if (!tvModel.parsedRow.broadcasts.isEmpty()) {
                        tvModel.parsedRow.broadcasts += ", ";
                    }
                    tvModel.parsedRow.broadcasts += value;
                }
                break;

        }
    }

    /**
     * The header goes in first so it always sits at index 0, ahead of the single broadcast row.
     */
    public static void startFeed(EventModel model) {
        model.getTvModel().parsedDataList = new ArrayList<>();
        model.getTvModel().parsedDataList.add(model.getTvModel().new Header());
        model.getTvModel().parsedRow = null;
    }

    private enum ParsedKeys {
        BROADCASTS_BOOKMAKERS("TVB"),
        BROADCASTS_TV("TVT");

        private String ident;

        private ParsedKeys(String ident) {
            this.ident = ident;
        }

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
