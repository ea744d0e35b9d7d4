/*
 * Sets today's and live event counts on a SportModel from two feed keys, read as ints through
 * parseIntSafe. Unknown keys are ignored without a log, because getByIdent returns null for them.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.data.SportModel;
import eu.ralravik.javalib.utils.NumberUtils;

public class SportModelParser {

    public static void parse(String ident, String value, Object o, SportModel sportModel) {
        SportModelParser.ParsedKeys key = SportModelParser.ParsedKeys.getByIdent(ident);
        if (key != null) {
            switch (key) {
                case EVENTS_COUNT:
                    sportModel.setTodayEventsCount(NumberUtils.parseIntSafe(value));
                    break;
                case EVENTS_COUNT_LIVE:
                    sportModel.setLiveEventsCount(NumberUtils.parseIntSafe(value));
                    break;
                default:
                    Kocka.log("Unparsed key: [" + ident + "] and value: [" + value + "]", Kocka.Type.WARNING);
            }
        }
    }

    /**
     * Linear lookup over the two keys; it returns null when none matches.
     */
    private enum ParsedKeys {
        EVENTS_COUNT("EC"),
        EVENTS_COUNT_LIVE("LC");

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
