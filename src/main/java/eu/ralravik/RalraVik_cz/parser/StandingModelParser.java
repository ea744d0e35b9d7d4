/*
 * Applies one key/value pair from a standings feed to a StandingModel. The key is a short
 * identifier that is looked up in the nested enum. The value is written into the league model, the
 * country model, or added to the stage list. Each call stands alone and writes straight into the
 * caller's model. Unknown keys and null values are ignored.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.StandingModel;
import eu.ralravik.javalib.utils.NumberUtils;
import eu.ralravik.javalib.utils.StringUtils;

public class StandingModelParser {

    public static void parse(String key, String value, Object ctx, StandingModel model) {
        ParsedKeys p = ParsedKeys.getByIdent(key);
        if (p != null && value != null) {
            switch (p) {
                case LEAGUE_ID:
                    model.league.getModel().id = value;
                    break;
                case TEMPLATE_ID:
                    model.league.getModel().templateId = value;
                    break;
                // Country name and id go into both the league and the country model so the two
                // agree. An id that does not parse becomes -1.
                case COUNTRY_NAME:
                    model.league.getModel().countryName = value;
                    model.country.getModel().countryName = value;
                    break;
                case COUNTRY_ID:
                    model.league.getModel().countryId = NumberUtils.parseIntSafe(value, -1);
                    model.country.getModel().countryId = NumberUtils.parseIntSafe(value, -1);
                    break;
                case SEASON_ID:
                    model.league.getModel().seasonId = NumberUtils.parseIntSafe(value);
                    break;
                case STAGE:
                    // A stage value is pipe-separated and its last part is always the count. Three
                    // parts give (first, second, count); two parts give (first, null, count). For
                    // example, "A|B|8" adds ("A","B",8) and "A|8" adds ("A",null,8). Any other
                    // number of parts adds no stage.
                    final String[] row = StringUtils.splitBy(value, "\\|");
                    final int count = NumberUtils.parseIntSafe(row[row.length - 1]);
                    if (row.length == 3) {
                        model.stages.add(model.new StandingStage(row[0], row[1], count));
                    }
                    if (row.length == 2) {
                        model.stages.add(model.new StandingStage(row[0], null, count));
                    }
                    break;
            }
        }
    }

    private static enum ParsedKeys {

        LEAGUE_NAME("TA"),
        LEAGUE_ID("TD"),
        TEMPLATE_ID("TG"),
        COUNTRY_ID("TC"),
        COUNTRY_NAME("TB"),
        STAGE("TS"),
        SEASON_ID("TT");
        private String ident = null;

        private ParsedKeys(String ident) {
            this.ident = ident;
        }

        /**
         * Scans the constants in order and returns null when nothing matches, including for a null
         * identifier. parse treats null as "skip this pair".
         */
        public static ParsedKeys getByIdent(String ident) {
            for (ParsedKeys i : values()) {
                if (i.ident.equals(ident)) {
                    return i;
                }
            }
            return null;
        }
    }

}
