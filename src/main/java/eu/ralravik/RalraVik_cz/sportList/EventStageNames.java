/*
 * Builds two fixed lookup tables that turn a match's event stage and sport into a localised status
 * label, and answers lookups from them. A static initialiser visits each EventStage constant once.
 * For the five stages it handles, it fills one sport-to-text map in each table from Translate
 * keys: one table for the standard label and one for a separate event-list label. Both getters
 * only read these tables and return null when a stage or sport has no entry, so callers must
 * handle null. The tables are written only during class initialisation.
 */
package eu.ralravik.RalraVik_cz.sportList;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.EventStage;

import java.util.HashMap;

/**
 * Holds only static state and is package-private, so both lookups can be called only from classes
 * in the sportList package.
 */
class EventStageNames {

    /**
     * The outer key is the stage and the inner key is the sport. A stage without a case in the
     * initialiser has no outer entry at all, and getName then reports "no label" as null rather
     * than throwing.
     */
    private static HashMap<EventStage, HashMap<SportType, String>> namesForSport = new HashMap<EventStage, HashMap<SportType, String>>();
    /**
     * Parallel table for the event-list label, filled from the _IFRAME_ variants of the
     * translation keys. For every handled stage it gets exactly the same sports as namesForSport,
     * so the two getters agree on which stage and sport pairs have text.
     */
    private static HashMap<EventStage, HashMap<SportType, String>> namesEventListForSport = new HashMap<EventStage, HashMap<SportType, String>>();

    static {
        // Stage constants without a case below fall out of the switch and get no entry in either
        // table. Each case builds its two inner maps and stores both under the same stage key, so
        // a newly handled stage needs both tables filled to behave the same in both getters.
        for (EventStage eventStage : EventStage.values()) {
            switch (eventStage) {
                // Finished after extra time. Fifteen sports get a label here, and pesapallo is not
                // among them, since it appears only under the penalty stages and afterEI.
                case afterET:
                    HashMap<SportType, String> afterET = new HashMap<SportType, String>();
                    // Each Translate.get call runs once, during class initialisation. The stored
                    // text is whatever that call returned then, and later lookups never call
                    // Translate again.
                    afterET.put(SportType.SOCCER, Translate.get("TRANS_SOCCER_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.BASKETBALL, Translate.get("TRANS_BASKETBALL_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.HOCKEY, Translate.get("TRANS_HOCKEY_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.AMERICAN_FOOTBALL, Translate.get("TRANS_AMERICAN_FOOTBALL_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.HANDBALL, Translate.get("TRANS_HANDBALL_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.RUGBY_UNION, Translate.get("TRANS_RUGBY_UNION_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.FLOORBALL, Translate.get("TRANS_FLOORBALL_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.BANDY, Translate.get("TRANS_BANDY_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.FUTSAL, Translate.get("TRANS_FUTSAL_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.AUSSIE_RULES, Translate.get("TRANS_AUSSIE_RULES_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.RUGBY_LEAGUE, Translate.get("TRANS_RUGBY_LEAGUE_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.WATER_POLO, Translate.get("TRANS_WATER_POLO_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.FIELD_HOCKEY, Translate.get("TRANS_FIELD_HOCKEY_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.BEACH_SOCCER, Translate.get("TRANS_BEACH_SOCCER_MATCH_STATUS_FIN_AET"));
                    afterET.put(SportType.NETBALL, Translate.get("TRANS_NETBALL_MATCH_STATUS_FIN_AET"));
                    namesForSport.put(eventStage, afterET);

                    // Event-list counterpart of afterET, using the _IFRAME_ key for each sport and
                    // keeping the same fifteen sports.
                    HashMap<SportType, String> afterETList = new HashMap<SportType, String>();
                    afterETList.put(SportType.SOCCER, Translate.get("TRANS_SOCCER_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.BASKETBALL, Translate.get("TRANS_BASKETBALL_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.HOCKEY, Translate.get("TRANS_HOCKEY_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.AMERICAN_FOOTBALL, Translate.get("TRANS_AMERICAN_FOOTBALL_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.HANDBALL, Translate.get("TRANS_HANDBALL_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.RUGBY_UNION, Translate.get("TRANS_RUGBY_UNION_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.FLOORBALL, Translate.get("TRANS_FLOORBALL_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.BANDY, Translate.get("TRANS_BANDY_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.FUTSAL, Translate.get("TRANS_FUTSAL_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.AUSSIE_RULES, Translate.get("TRANS_AUSSIE_RULES_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.RUGBY_LEAGUE, Translate.get("TRANS_RUGBY_LEAGUE_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.WATER_POLO, Translate.get("TRANS_WATER_POLO_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.FIELD_HOCKEY, Translate.get("TRANS_FIELD_HOCKEY_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.BEACH_SOCCER, Translate.get("TRANS_BEACH_SOCCER_MATCH_STATUS_IFRAME_FIN_AET"));
                    afterETList.put(SportType.NETBALL, Translate.get("TRANS_NETBALL_MATCH_STATUS_IFRAME_FIN_AET"));
                    namesEventListForSport.put(eventStage, afterETList);
                    break;
                // Finished after penalties. Twelve sports get a label: basketball, American
                // football, Aussie rules and netball are left out and pesapallo is added. So
                // getName(BASKETBALL, afterPen) returns null while getName(PESAPALLO, afterPen)
                // does not.
                case afterPen:
                    HashMap<SportType, String> afterPen = new HashMap<SportType, String>();
                    afterPen.put(SportType.SOCCER, Translate.get("TRANS_SOCCER_MATCH_STATUS_FIN_APEN"));
                    afterPen.put(SportType.HOCKEY, Translate.get("TRANS_HOCKEY_MATCH_STATUS_FIN_APEN"));
                    afterPen.put(SportType.HANDBALL, Translate.get("TRANS_HANDBALL_MATCH_STATUS_FIN_APEN"));
                    afterPen.put(SportType.RUGBY_UNION, Translate.get("TRANS_RUGBY_UNION_MATCH_STATUS_FIN_APEN"));
                    afterPen.put(SportType.FLOORBALL, Translate.get("TRANS_FLOORBALL_MATCH_STATUS_FIN_APEN"));
                    afterPen.put(SportType.BANDY, Translate.get("TRANS_BANDY_MATCH_STATUS_FIN_APEN"));
                    afterPen.put(SportType.FUTSAL, Translate.get("TRANS_FUTSAL_MATCH_STATUS_FIN_APEN"));
                    afterPen.put(SportType.RUGBY_LEAGUE, Translate.get("TRANS_RUGBY_LEAGUE_MATCH_STATUS_FIN_APEN"));
                    afterPen.put(SportType.WATER_POLO, Translate.get("TRANS_WATER_POLO_MATCH_STATUS_FIN_APEN"));
                    afterPen.put(SportType.FIELD_HOCKEY, Translate.get("TRANS_FIELD_HOCKEY_MATCH_STATUS_FIN_APEN"));
                    afterPen.put(SportType.BEACH_SOCCER, Translate.get("TRANS_BEACH_SOCCER_MATCH_STATUS_FIN_APEN"));
                    afterPen.put(SportType.PESAPALLO, Translate.get("TRANS_PESAPALLO_MATCH_STATUS_FIN_APEN"));
                    namesForSport.put(eventStage, afterPen);

                    // Event-list counterpart of afterPen, with the same twelve sports.
                    HashMap<SportType, String> afterPenList = new HashMap<SportType, String>();
                    afterPenList.put(SportType.SOCCER, Translate.get("TRANS_SOCCER_MATCH_STATUS_IFRAME_FIN_APEN"));
                    afterPenList.put(SportType.HOCKEY, Translate.get("TRANS_HOCKEY_MATCH_STATUS_IFRAME_FIN_APEN"));
                    afterPenList.put(SportType.HANDBALL, Translate.get("TRANS_HANDBALL_MATCH_STATUS_IFRAME_FIN_APEN"));
                    afterPenList.put(SportType.RUGBY_UNION, Translate.get("TRANS_RUGBY_UNION_MATCH_STATUS_IFRAME_FIN_APEN"));
                    afterPenList.put(SportType.FLOORBALL, Translate.get("TRANS_FLOORBALL_MATCH_STATUS_IFRAME_FIN_APEN"));
                    afterPenList.put(SportType.BANDY, Translate.get("TRANS_BANDY_MATCH_STATUS_IFRAME_FIN_APEN"));
                    afterPenList.put(SportType.FUTSAL, Translate.get("TRANS_FUTSAL_MATCH_STATUS_IFRAME_FIN_APEN"));
                    afterPenList.put(SportType.RUGBY_LEAGUE, Translate.get("TRANS_RUGBY_LEAGUE_MATCH_STATUS_IFRAME_FIN_APEN"));
                    afterPenList.put(SportType.WATER_POLO, Translate.get("TRANS_WATER_POLO_MATCH_STATUS_IFRAME_FIN_APEN"));
                    afterPenList.put(SportType.FIELD_HOCKEY, Translate.get("TRANS_FIELD_HOCKEY_MATCH_STATUS_IFRAME_FIN_APEN"));
                    afterPenList.put(SportType.BEACH_SOCCER, Translate.get("TRANS_BEACH_SOCCER_MATCH_STATUS_IFRAME_FIN_APEN"));
                    afterPenList.put(SportType.PESAPALLO, Translate.get("TRANS_PESAPALLO_MATCH_STATUS_IFRAME_FIN_APEN"));
                    namesEventListForSport.put(eventStage, afterPenList);
                    break;
                // Extra time in progress. It covers the same fifteen sports as afterET, with keys
                // that lack the FIN_ part used for finished matches.
                case extratime:
                    HashMap<SportType, String> extratime = new HashMap<SportType, String>();
                    extratime.put(SportType.SOCCER, Translate.get("TRANS_SOCCER_MATCH_STATUS_ET"));
                    extratime.put(SportType.BASKETBALL, Translate.get("TRANS_BASKETBALL_MATCH_STATUS_ET"));
                    extratime.put(SportType.HOCKEY, Translate.get("TRANS_HOCKEY_MATCH_STATUS_ET"));
                    extratime.put(SportType.AMERICAN_FOOTBALL, Translate.get("TRANS_AMERICAN_FOOTBALL_MATCH_STATUS_ET"));
                    extratime.put(SportType.HANDBALL, Translate.get("TRANS_HANDBALL_MATCH_STATUS_ET"));
                    extratime.put(SportType.RUGBY_UNION, Translate.get("TRANS_RUGBY_UNION_MATCH_STATUS_ET"));
                    extratime.put(SportType.FLOORBALL, Translate.get("TRANS_FLOORBALL_MATCH_STATUS_ET"));
                    extratime.put(SportType.BANDY, Translate.get("TRANS_BANDY_MATCH_STATUS_ET"));
                    extratime.put(SportType.FUTSAL, Translate.get("TRANS_FUTSAL_MATCH_STATUS_ET"));
                    extratime.put(SportType.AUSSIE_RULES, Translate.get("TRANS_AUSSIE_RULES_MATCH_STATUS_ET"));
                    extratime.put(SportType.RUGBY_LEAGUE, Translate.get("TRANS_RUGBY_LEAGUE_MATCH_STATUS_ET"));
                    extratime.put(SportType.WATER_POLO, Translate.get("TRANS_WATER_POLO_MATCH_STATUS_ET"));
                    extratime.put(SportType.FIELD_HOCKEY, Translate.get("TRANS_FIELD_HOCKEY_MATCH_STATUS_ET"));
                    extratime.put(SportType.BEACH_SOCCER, Translate.get("TRANS_BEACH_SOCCER_MATCH_STATUS_ET"));
                    extratime.put(SportType.NETBALL, Translate.get("TRANS_NETBALL_MATCH_STATUS_ET"));
                    namesForSport.put(eventStage, extratime);

                    // Event-list labels for extra time, with the same sport set as the extratime
                    // map.
                    HashMap<SportType, String> extraTimeList = new HashMap<SportType, String>();
                    extraTimeList.put(SportType.SOCCER, Translate.get("TRANS_SOCCER_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.BASKETBALL, Translate.get("TRANS_BASKETBALL_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.HOCKEY, Translate.get("TRANS_HOCKEY_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.AMERICAN_FOOTBALL, Translate.get("TRANS_AMERICAN_FOOTBALL_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.HANDBALL, Translate.get("TRANS_HANDBALL_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.RUGBY_UNION, Translate.get("TRANS_RUGBY_UNION_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.FLOORBALL, Translate.get("TRANS_FLOORBALL_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.BANDY, Translate.get("TRANS_BANDY_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.FUTSAL, Translate.get("TRANS_FUTSAL_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.AUSSIE_RULES, Translate.get("TRANS_AUSSIE_RULES_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.RUGBY_LEAGUE, Translate.get("TRANS_RUGBY_LEAGUE_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.WATER_POLO, Translate.get("TRANS_WATER_POLO_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.FIELD_HOCKEY, Translate.get("TRANS_FIELD_HOCKEY_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.BEACH_SOCCER, Translate.get("TRANS_BEACH_SOCCER_MATCH_STATUS_IFRAME_ET"));
                    extraTimeList.put(SportType.NETBALL, Translate.get("TRANS_NETBALL_MATCH_STATUS_IFRAME_ET"));
                    namesEventListForSport.put(eventStage, extraTimeList);
                    break;
                // Penalty shoot-out in progress. It covers the same twelve sports as afterPen,
                // pesapallo included.
                case penalty:
                    HashMap<SportType, String> penalty = new HashMap<SportType, String>();
                    penalty.put(SportType.SOCCER, Translate.get("TRANS_SOCCER_MATCH_STATUS_PEN"));
                    penalty.put(SportType.HOCKEY, Translate.get("TRANS_HOCKEY_MATCH_STATUS_PEN"));
                    penalty.put(SportType.HANDBALL, Translate.get("TRANS_HANDBALL_MATCH_STATUS_PEN"));
                    penalty.put(SportType.RUGBY_UNION, Translate.get("TRANS_RUGBY_UNION_MATCH_STATUS_PEN"));
                    penalty.put(SportType.FLOORBALL, Translate.get("TRANS_FLOORBALL_MATCH_STATUS_PEN"));
                    penalty.put(SportType.BANDY, Translate.get("TRANS_BANDY_MATCH_STATUS_PEN"));
                    penalty.put(SportType.FUTSAL, Translate.get("TRANS_FUTSAL_MATCH_STATUS_PEN"));
                    penalty.put(SportType.RUGBY_LEAGUE, Translate.get("TRANS_RUGBY_LEAGUE_MATCH_STATUS_PEN"));
                    penalty.put(SportType.WATER_POLO, Translate.get("TRANS_WATER_POLO_MATCH_STATUS_PEN"));
                    penalty.put(SportType.FIELD_HOCKEY, Translate.get("TRANS_FIELD_HOCKEY_MATCH_STATUS_PEN"));
                    penalty.put(SportType.BEACH_SOCCER, Translate.get("TRANS_BEACH_SOCCER_MATCH_STATUS_PEN"));
                    penalty.put(SportType.PESAPALLO, Translate.get("TRANS_PESAPALLO_MATCH_STATUS_PEN"));
                    namesForSport.put(eventStage, penalty);

                    // Event-list labels for the shoot-out, mirroring the twelve sports of the
                    // penalty map.
                    HashMap<SportType, String> penaltyList = new HashMap<SportType, String>();
                    penaltyList.put(SportType.SOCCER, Translate.get("TRANS_SOCCER_MATCH_STATUS_IFRAME_PEN"));
                    penaltyList.put(SportType.HOCKEY, Translate.get("TRANS_HOCKEY_MATCH_STATUS_IFRAME_PEN"));
                    penaltyList.put(SportType.HANDBALL, Translate.get("TRANS_HANDBALL_MATCH_STATUS_IFRAME_PEN"));
                    penaltyList.put(SportType.RUGBY_UNION, Translate.get("TRANS_RUGBY_UNION_MATCH_STATUS_IFRAME_PEN"));
                    penaltyList.put(SportType.FLOORBALL, Translate.get("TRANS_FLOORBALL_MATCH_STATUS_IFRAME_PEN"));
                    penaltyList.put(SportType.BANDY, Translate.get("TRANS_BANDY_MATCH_STATUS_IFRAME_PEN"));
                    penaltyList.put(SportType.FUTSAL, Translate.get("TRANS_FUTSAL_MATCH_STATUS_IFRAME_PEN"));
                    penaltyList.put(SportType.RUGBY_LEAGUE, Translate.get("TRANS_RUGBY_LEAGUE_MATCH_STATUS_IFRAME_PEN"));
                    penaltyList.put(SportType.WATER_POLO, Translate.get("TRANS_WATER_POLO_MATCH_STATUS_IFRAME_PEN"));
                    penaltyList.put(SportType.FIELD_HOCKEY, Translate.get("TRANS_FIELD_HOCKEY_MATCH_STATUS_IFRAME_PEN"));
                    penaltyList.put(SportType.BEACH_SOCCER, Translate.get("TRANS_BEACH_SOCCER_MATCH_STATUS_IFRAME_PEN"));
                    penaltyList.put(SportType.PESAPALLO, Translate.get("TRANS_PESAPALLO_MATCH_STATUS_IFRAME_PEN"));
                    namesEventListForSport.put(eventStage, penaltyList);
                    break;
                // Stage used only for pesapallo. Each table holds a single entry here, so any
                // other sport looked up with afterEI yields null.
                case afterEI:
                    HashMap<SportType, String> afterEI = new HashMap<SportType, String>();
                    afterEI.put(SportType.PESAPALLO, Translate.get("TRANS_PESAPALLO_MATCH_STATUS_FIN_AEINN"));
                    namesForSport.put(eventStage, afterEI);

                    HashMap<SportType, String> afterEIList = new HashMap<SportType, String>();
                    afterEIList.put(SportType.PESAPALLO, Translate.get("TRANS_PESAPALLO_MATCH_STATUS_IFRAME_FIN_AEINN"));
                    namesEventListForSport.put(eventStage, afterEIList);
                    break;
            }
        }
    }

    /**
     * Two-level lookup with a null check at each level. A stage with no entry, a null stage
     * (HashMap.get accepts null) or a sport with no label all give null instead of a
     * NullPointerException. Example: getName(BASKETBALL, afterPen) finds the afterPen map but no
     * BASKETBALL key, so it returns null. getName(SOCCER, afterPen) returns the text stored from
     * TRANS_SOCCER_MATCH_STATUS_FIN_APEN. A translation that was stored as null also comes back as
     * null.
     */
    static String getName(SportType sport, EventStage stage) {
        return namesForSport.get(stage) != null && namesForSport.get(stage).get(sport) != null ?
                namesForSport.get(stage).get(sport) : null;
    }

    /**
     * Same guarded lookup against the event-list table. For example, getNameEventList(PESAPALLO,
     * afterEI) returns the text stored from TRANS_PESAPALLO_MATCH_STATUS_IFRAME_FIN_AEINN, and
     * getNameEventList(SOCCER, afterEI) returns null.
     */
    static String getNameEventList(SportType sport, EventStage stage) {
        return namesEventListForSport.get(stage) != null && namesEventListForSport.get(stage).get(sport) != null ?
                namesEventListForSport.get(stage).get(sport) : null;
    }

}
