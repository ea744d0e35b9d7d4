/*
 * Copies league and stage attributes from feed key/value pairs onto a LeagueModel. Each known key
 * sets one field, converting to int or to a boolean ("1" means true) as needed. Race stage info is
 * built from a pipe-separated value. A later key can mark that info as main, so it must arrive
 * after the info. Callers can ask whether a key is known at all, and whether it is one of the
 * name-data keys.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.League.RaceStageInfoImpl;
import eu.ralravik.RalraVik_cz.data.LeagueModel;
import eu.ralravik.javalib.parser.SimpleParser;
import eu.ralravik.javalib.utils.NumberUtils;

public class LeagueModelParser {

    /**
     * It is true only for the five keys created with fillWithNameData set: NAME, NAME_PART_1,
     * NAME_PART_2, SHORT_NAME and SORT.
     */
    public static boolean fillIndexWithNameData(String ident) {
        ParsedKeys key = ParsedKeys.getByIdent(ident);
        return key != null && key.fillWithNameData;
    }

    public static void parse(String ident, String value, Object o, LeagueModel leagueModel) {
        LeagueModelParser.ParsedKeys key = LeagueModelParser.ParsedKeys.getByIdent(ident);
        if (key != null) {
            switch (key) {
                case TEMPLATE_ID:
                    leagueModel.templateId = value;
                    break;
                case HEADER_ID:
                    leagueModel.headerId = value;
                    break;
                case COUNTRY_ID:
                    leagueModel.countryId = NumberUtils.parseIntSafe(value);
                    break;
                case NAME:
                    leagueModel.name = value;
                    break;
                case NAME_PART_STAGE_NAME:
                    leagueModel.stageName = value;
                    break;
                case NAME_PART_1:
                    leagueModel.countryName = value;
                    // Names longer than 16 characters are cut to 15 and given a trailing dot. For
                    // example, a 20-character name becomes 16 characters. Shorter names leave
                    // countryNameShort unchanged.
                    if (leagueModel.countryName.length() > 16) {
                        leagueModel.countryNameShort = leagueModel.countryName.substring(0, 15) + ".";
                    }
                    break;
                case NAME_PART_2:
                    leagueModel.leagueName = value;
                    break;
                case SHORT_NAME:
                    leagueModel.shortName = value;
                    break;
                case SORT:
                    leagueModel.sort = value;
                    break;
                case HAS_LIVE_TABLE:
                    leagueModel.hasLiveTable = value.equals("1");
                    break;
                case IS_DUEL:
                    leagueModel.isDuel = value.equals("1");
                    break;
                case NO_DUEL_EVENT_ID:
                    leagueModel.noDuelEventId = value;
                    break;
                case IS_GOLF_STABLEFORD:
                    leagueModel.isGolfStableford = value.equals("1");
                    break;
                case STANDING_INFO:
                    leagueModel.standingInfo = NumberUtils.parseIntSafe(value);
                    break;
                case TOURNAMENT_ID:
                    leagueModel.tournamentId = value;
                    break;
                case SOURCE_TYPE:
                    leagueModel.sourceType = NumberUtils.parseIntSafe(value);
                    break;
                case IS_SEVEN_RUGBY:
                    leagueModel.isSevenRugby = value.equals("1");
                    break;
                case STAGE_TIME:
                    leagueModel.stageTime = NumberUtils.parseIntSafe(value);
                    break;
                case RACE_STAGE_INFO:
                    // The -1 limit keeps trailing empty fields, so "3|5|" yields three parts. At
                    // least two parts are needed; the first two are read as ints and the whole
                    // array is passed along.
                    String[] partsRaceInfo = value.split("\\|", -1);
                    if (partsRaceInfo.length > 1) {
                        leagueModel.raceStageInfo = new RaceStageInfoImpl(
                                NumberUtils.parseIntSafe(partsRaceInfo[0]),
                                NumberUtils.parseIntSafe(partsRaceInfo[1]),
                                partsRaceInfo
                        );
                    }
                    break;
                case RACE_STAGE_IS_MAIN:
                    // This only has an effect if a race-stage-info value already created
                    // raceStageInfo; otherwise the key is ignored.
                    if (leagueModel.raceStageInfo != null) {
                        leagueModel.raceStageInfo.setIsMain(true);
                    }
                    break;
                case STAGE_TYPE_ID:
                    leagueModel.stageTypeId = NumberUtils.parseIntSafe(value);
                    break;
                case STAGE_STATUS_TYPE_ID:
                    leagueModel.stageStatusTypeId = NumberUtils.parseIntSafe(value);
                    break;
                case STAGE_STATUS_ID:
                    leagueModel.stageStatusId = NumberUtils.parseIntSafe(value);
                    break;
                case TOURNAMENT_TEMPLATE_ID:
                    leagueModel.rawTemplateId = value;
                    break;
            }
        }
    }

    /**
     * It only checks whether the ident is recognised; nothing is parsed.
     */
    public static boolean parseIndex(String ident) {
        return ParsedKeys.getByIdent(ident) != null;
    }

    /**
     * Every constant takes an ident, and some are flagged as name data. Lookups go through a
     * SimpleParser index built from all the values.
     */
    private enum ParsedKeys implements SimpleParser.IdentAble<String> {
        NAME("ZA", true),
        NAME_PART_1("ZAA", true),
        NAME_PART_2("ZAB", true),
        STAGE_TYPE_ID("ZAD"),
        SHORT_NAME("ZK", true),
        COUNTRY_ID("ZB"),
        HEADER_ID("ZC"),
        TEMPLATE_ID("ZH"),
        SORT("ZX", true),
        STANDING_INFO("ZG"),
        TOURNAMENT_ID("ZE"),
        TOURNAMENT_TEMPLATE_ID("ZEE"),
        HAS_LIVE_TABLE("ZO"),
        IS_DUEL("ZW"),
        NO_DUEL_EVENT_ID("ZZ"),
        IS_GOLF_STABLEFORD("ZT"),
        SOURCE_TYPE("ZF"),
        IS_SEVEN_RUGBY("ZR"),
        RACE_STAGE_INFO("ZN"),
        RACE_STAGE_IS_MAIN("ZSM"),
        STAGE_STATUS_TYPE_ID("ZST"),
        STAGE_STATUS_ID("ZSS"),
        STAGE_TIME("ZVR"),
        NAME_PART_STAGE_NAME("ZAE");

        private static SimpleParser.ParsedKeyByIdent<String, ParsedKeys> keysByIdent;
        private final String ident;
        private final boolean fillWithNameData;

        ParsedKeys(String ident) {
            this(ident, false);
        }

        ParsedKeys(String ident, boolean fillWithNameData) {
            this.ident = ident;
            this.fillWithNameData = fillWithNameData;
        }

        /**
         * The index is built on the first lookup and reused after that.
         */
        public static ParsedKeys getByIdent(String ident) {
            if (keysByIdent == null) {
                keysByIdent = new SimpleParser.ParsedKeyByIdent<>(values());
            }
            return keysByIdent.getKey(ident);
        }

        @Override
        public String getIdent() {
            return this.ident;
        }
    }

}
