/*
 * Maps an integer text key and the sport given at construction to a translated label for empty
 * lists, bookmarks, notification settings and odds-comparison headings. A static initializer fills
 * one shared two-level table once, when the class is initialized. The outer integer picks a text
 * slot, and the inner HashMap picks a per-sport variant, with a null key acting as the default for
 * sports not listed. Each instance stores only its sport, and get looks up the slot, tries that
 * sport, then the null default, and finally returns an empty string. The table is private and
 * written only in the static block, so instances differ solely in the sport they look up.
 */
package eu.ralravik.RalraVik_cz.sportList;

import eu.ralravik.RalraVik_cz.Translate;

import java.util.HashMap;

/**
 * Translates for lists and for bookmarks
 */
public class TranslatesImpl implements Translates {

    /**
     * Outer key is the numeric text slot passed to get, and the inner map goes from sport to the
     * already translated string; a null inner key holds the fallback for sports without their own
     * entry. The strings are fetched from Translate once, while the class is initialized, and
     * reused by every instance.
     */
    private static final HashMap<Integer, HashMap<eu.ralravik.RalraVik_cz.sportList.SportType, String>> trans = new HashMap<Integer, HashMap<eu.ralravik.RalraVik_cz.sportList.SportType, String>>();
    /**
     * Sport used as the inner lookup key on every get call; it may be null, in which case get
     * returns the slot's default entry directly, because HashMap accepts a null key.
     */
    private final eu.ralravik.RalraVik_cz.sportList.SportType sport;


    static {
        // Reused for every slot: a fresh HashMap is assigned before each group of puts, so the
        // slots never share one inner map and a later group cannot overwrite an earlier one.
        HashMap<eu.ralravik.RalraVik_cz.sportList.SportType, String> ts;
        ts = new HashMap<SportType, String>();
        // Slot 0 has only an empty default, so get(0) returns "" for any sport, just as an unknown
        // key does.
        ts.put(null, "");
        trans.put(0, ts);

        // Nothing found today
        ts = new HashMap<SportType, String>();
        // Golf, cycling, motorsport, horse racing and winter sports get race- or tournament-worded
        // variants; every other sport, and a null sport, falls through to this match-worded
        // default.
        ts.put(null, Translate.get("TRANS_MATCH_LIST_NOT_FOUND_TODAY"));
        ts.put(SportType.GOLF, Translate.get("TRANS_TOURNAMENT_LIST_NOT_FOUND_TODAY"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_RACE_LIST_NOT_FOUND_TODAY"));
        ts.put(SportType.MOTORSPORT, Translate.get("TRANS_RACE_LIST_NOT_FOUND_TODAY"));
        ts.put(SportType.HORSE_RACING, Translate.get("TRANS_HORSE_RACE_LIST_NOT_FOUND_TODAY"));
        ts.put(SportType.WINTERSPORTS, Translate.get("TRANS_RACE_LIST_NOT_FOUND_TODAY"));
        trans.put(1, ts);

        // All matches
        ts = new HashMap<SportType, String>();
        // Motorsport and winter sports reuse the cycling text here, so three sports share one
        // "all" bookmark label.
        ts.put(null, Translate.get("TRANS_PORTABLE_MATCH_LIST_ALL_MATCHES"));
        ts.put(SportType.GOLF, Translate.get("TRANS_GOLF_BOOKMARK_ALL"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_CYCLING_BOOKMARK_ALL"));
        ts.put(SportType.MOTORSPORT, Translate.get("TRANS_CYCLING_BOOKMARK_ALL"));
        ts.put(SportType.HORSE_RACING, Translate.get("TRANS_HORSE_RACING_BOOKMARK_ALL"));
        ts.put(SportType.WINTERSPORTS, Translate.get("TRANS_CYCLING_BOOKMARK_ALL"));
        // Slot 21 is filled between slots 1 and 2; the insertion order has no effect on lookups
        // because the outer table is a HashMap.
        trans.put(21, ts);

        // Nothing found
        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_MATCH_LIST_NOT_FOUND"));
        ts.put(SportType.GOLF, Translate.get("TRANS_TOURNAMENT_LIST_NOT_FOUND"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_RACE_LIST_NOT_FOUND"));
        ts.put(SportType.MOTORSPORT, Translate.get("TRANS_RACE_LIST_NOT_FOUND"));
        ts.put(SportType.HORSE_RACING, Translate.get("TRANS_HORSE_RACE_LIST_NOT_FOUND"));
        ts.put(SportType.WINTERSPORTS, Translate.get("TRANS_RACE_LIST_NOT_FOUND"));
        // Slots 1 to 6 and 8 follow the same pattern: a default plus five sport overrides, with
        // cycling, motorsport and winter sports always sharing one race text.
        trans.put(2, ts);

        // Match plan no past game
        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_MATCH_LIST_NOT_FOUND_PLAN_NO_PAST_GAME"));
        ts.put(SportType.GOLF, Translate.get("TRANS_TOURNAMENT_LIST_NOT_FOUND_PLAN_NO_PAST_GAME"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_RACE_LIST_NOT_FOUND_PLAN_NO_PAST_GAME"));
        ts.put(SportType.MOTORSPORT, Translate.get("TRANS_RACE_LIST_NOT_FOUND_PLAN_NO_PAST_GAME"));
        ts.put(SportType.HORSE_RACING, Translate.get("TRANS_HORSE_RACE_LIST_NOT_FOUND_PLAN_NO_PAST_GAME"));
        ts.put(SportType.WINTERSPORTS, Translate.get("TRANS_RACE_LIST_NOT_FOUND_PLAN_NO_PAST_GAME"));
        trans.put(3, ts);

        // Match plan,past game
        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_MATCH_LIST_NOT_FOUND_PLAN_PAST_GAME"));
        ts.put(SportType.GOLF, Translate.get("TRANS_TOURNAMENT_LIST_NOT_FOUND_PLAN_PAST_GAME"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_RACE_LIST_NOT_FOUND_PLAN_PAST_GAME"));
        ts.put(SportType.MOTORSPORT, Translate.get("TRANS_RACE_LIST_NOT_FOUND_PLAN_PAST_GAME"));
        ts.put(SportType.HORSE_RACING, Translate.get("TRANS_HORSE_RACE_LIST_NOT_FOUND_PLAN_PAST_GAME"));
        ts.put(SportType.WINTERSPORTS, Translate.get("TRANS_RACE_LIST_NOT_FOUND_PLAN_PAST_GAME"));
        trans.put(4, ts);

        // Match plan, no next game
        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_MATCH_LIST_NOT_FOUND_PLAN_NO_NEXT_GAME"));
        ts.put(SportType.GOLF, Translate.get("TRANS_TOURNAMENT_LIST_NOT_FOUND_PLAN_NO_NEXT_GAME"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_RACE_LIST_NOT_FOUND_PLAN_NO_NEXT_GAME"));
        ts.put(SportType.MOTORSPORT, Translate.get("TRANS_RACE_LIST_NOT_FOUND_PLAN_NO_NEXT_GAME"));
        ts.put(SportType.HORSE_RACING, Translate.get("TRANS_HORSE_RACE_LIST_NOT_FOUND_PLAN_NO_NEXT_GAME"));
        ts.put(SportType.WINTERSPORTS, Translate.get("TRANS_RACE_LIST_NOT_FOUND_PLAN_NO_NEXT_GAME"));
        trans.put(5, ts);

        // MatchPlan, next game
        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_MATCH_LIST_NOT_FOUND_PLAN_NEXT_GAME"));
        ts.put(SportType.GOLF, Translate.get("TRANS_TOURNAMENT_LIST_NOT_FOUND_PLAN_NEXT_GAME"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_RACE_LIST_NOT_FOUND_PLAN_NEXT_GAME"));
        ts.put(SportType.MOTORSPORT, Translate.get("TRANS_RACE_LIST_NOT_FOUND_PLAN_NEXT_GAME"));
        ts.put(SportType.HORSE_RACING, Translate.get("TRANS_HORSE_RACE_LIST_NOT_FOUND_PLAN_NEXT_GAME"));
        ts.put(SportType.WINTERSPORTS, Translate.get("TRANS_RACE_LIST_NOT_FOUND_PLAN_NEXT_GAME"));
        trans.put(6, ts);

        // My games list empty
        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_PORTABLE_MYGAMES_MATCH_LIST_NOT_FOUND"));
        // Only a default is stored, so every sport gets the same empty my-games message.
        trans.put(7, ts);

        // Live list empty
        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_MATCH_LIST_NOT_FOUND_LIVE"));
        ts.put(SportType.GOLF, Translate.get("TRANS_TOURNAMENT_LIST_NOT_FOUND_LIVE"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_RACE_LIST_NOT_FOUND_LIVE"));
        ts.put(SportType.MOTORSPORT, Translate.get("TRANS_RACE_LIST_NOT_FOUND_LIVE"));
        ts.put(SportType.HORSE_RACING, Translate.get("TRANS_HORSE_RACE_LIST_NOT_FOUND_LIVE"));
        ts.put(SportType.WINTERSPORTS, Translate.get("TRANS_RACE_LIST_NOT_FOUND_LIVE"));

        // Slot 8 uses the same sport split as slots 1 to 6, only with the live-list texts.
        trans.put(8, ts);

        // Tennis lost serve
        ts = new HashMap<SportType, String>();
        // The default is an explicit empty string, so only tennis and darts produce visible text;
        // for example get(9) on a soccer instance finds no soccer entry and returns this "".
        ts.put(null, "");
        ts.put(SportType.TENNIS, Translate.get("TRANS_TENNIS_LOST_SERVE"));
        ts.put(SportType.DARTS, Translate.get("TRANS_DARTS_LOST_SERVE"));
        trans.put(9, ts);

        // last match
        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_LAST_MATCH"));
        ts.put(SportType.GOLF, Translate.get("TRANS_LAST_TOURNAMENT"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_LAST_RACE"));
        ts.put(SportType.MOTORSPORT, Translate.get("TRANS_LAST_RACE"));
        ts.put(SportType.HORSE_RACING, Translate.get("TRANS_LAST_HORSE_RACE"));
        ts.put(SportType.WINTERSPORTS, Translate.get("TRANS_LAST_RACE"));
        trans.put(26, ts);

        // next match
        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_NEXT_MATCH"));
        ts.put(SportType.GOLF, Translate.get("TRANS_NEXT_TOURNAMENT"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_NEXT_RACE"));
        ts.put(SportType.MOTORSPORT, Translate.get("TRANS_NEXT_RACE"));
        ts.put(SportType.HORSE_RACING, Translate.get("TRANS_NEXT_HORSE_RACE"));
        ts.put(SportType.WINTERSPORTS, Translate.get("TRANS_NEXT_RACE"));
        trans.put(27, ts);

        // livesettings halftime result
        ts = new HashMap<SportType, String>();
        // This slot has no null default, so a sport missing from the list below, such as cycling,
        // matches no entry and get returns the final "". A null sport also returns "", because
        // containsKey(null) is false here.
        ts.put(SportType.SOCCER, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.TENNIS, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_END_OF_SET"));
        ts.put(SportType.BASKETBALL, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_END_OF_QUARTER"));
        ts.put(SportType.HOCKEY, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_END_OF_PERIOD"));
        ts.put(SportType.AMERICAN_FOOTBALL, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.BASEBALL, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.HANDBALL, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.RUGBY_UNION, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.FLOORBALL, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_END_OF_PERIOD"));
        ts.put(SportType.BANDY, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.FUTSAL, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.VOLLEYBALL, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_END_OF_SET"));
        // Cricket is the only sport in this slot that uses the end-of-day text; the others use the
        // half-time, end-of-set, end-of-quarter or end-of-period texts.
        ts.put(SportType.CRICKET, Translate.get("TRANS_NOTIFICATION_MESSAGE_END_OF_DAY"));
        ts.put(SportType.DARTS, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.SNOOKER, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.BOXING, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.BEACH_VOLLEYBALL, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_END_OF_SET"));
        ts.put(SportType.AUSSIE_RULES, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.RUGBY_LEAGUE, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.BADMINTON, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_END_OF_SET"));
        ts.put(SportType.WATER_POLO, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.FIELD_HOCKEY, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.TABLE_TENNIS, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_END_OF_SET"));
        ts.put(SportType.BEACH_SOCCER, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_END_OF_PERIOD"));
        ts.put(SportType.MMA, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.NETBALL, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.PESAPALLO, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.GOLF, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));
        ts.put(SportType.ESPORTS, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_HALF_TIME_SCORE"));

        // Slot 10 is the only slot with no default entry; every other slot puts a null key.
        trans.put(10, ts);

        // livesettings goal score
        ts = new HashMap<SportType, String>();
        // Most sports fall back to the goal text, and only snooker and baseball are switched to
        // the score-change wording.
        ts.put(null, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_GOAL"));
        ts.put(SportType.SNOOKER, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_SCORE_CHANGE"));
        ts.put(SportType.BASEBALL, Translate.get("TRANS_NOTIFICATION_DETAILED_SETTINGS_SCORE_CHANGE"));
        trans.put(28, ts);

        // Detail bookmarks
        ts = new HashMap<SportType, String>();
        // The summary default covers most sports, while golf gets a round-results label and the
        // listed racing and winter sports share the player-results label. Motor racing and auto
        // racing are named separately here, unlike the motorsport entry used in the list slots.
        ts.put(null, Translate.get("TRANS_PORTABLE_DETAIL_BOOKMARK_MATCH_SUMMARY"));
        ts.put(SportType.GOLF, Translate.get("TRANS_DETAIL_BOOKMARK_ROUND_RESULTS"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_DETAIL_BOOKMARK_PLAYER_RESULTS"));
        ts.put(SportType.AUTORACING, Translate.get("TRANS_DETAIL_BOOKMARK_PLAYER_RESULTS"));
        ts.put(SportType.MOTORACING, Translate.get("TRANS_DETAIL_BOOKMARK_PLAYER_RESULTS"));
        ts.put(SportType.ALPINE_SKIING, Translate.get("TRANS_DETAIL_BOOKMARK_PLAYER_RESULTS"));
        ts.put(SportType.CROSS_COUNTRY, Translate.get("TRANS_DETAIL_BOOKMARK_PLAYER_RESULTS"));
        ts.put(SportType.BIATHLON, Translate.get("TRANS_DETAIL_BOOKMARK_PLAYER_RESULTS"));
        ts.put(SportType.SKI_JUMPING, Translate.get("TRANS_DETAIL_BOOKMARK_PLAYER_RESULTS"));
        trans.put(11, ts);

        // Slot 13 is filled before slot 12; as with slot 21, the order does not matter. Cricket is
        // the single override.
        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_DETAIL_BOOKMARK_PLAYER_STATISTICS"));
        ts.put(SportType.CRICKET, Translate.get("TRANS_DETAIL_BOOKMARK_PLAYER_STATISTICS_CRICKET"));
        trans.put(13, ts);

        ts = new HashMap<SportType, String>();
        // Slots 12 and 14 to 20 hold one default each, so get returns the same bookmark label
        // whatever sport the instance was created with.
        ts.put(null, Translate.get("TRANS_PORTABLE_DETAIL_BOOKMARK_STATISTICS"));
        trans.put(12, ts);

        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_PORTABLE_DETAIL_BOOKMARK_LINEUPS"));
        trans.put(14, ts);

        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_PORTABLE_DETAIL_BOOKMARK_LIVE_COMMENTARY"));
        trans.put(15, ts);

        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_PORTABLE_DETAIL_BOOKMARK_MATCH_HISTORY"));
        trans.put(16, ts);

        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_PORTABLE_DETAIL_BOOKMARK_ODDS_COMPARISON"));
        trans.put(17, ts);

        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_PORTABLE_DETAIL_BOOKMARK_H2H"));
        trans.put(18, ts);

        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_PORTABLE_DETAIL_BOOKMARK_STANDINGS_TABLE"));
        trans.put(19, ts);

        ts = new HashMap<SportType, String>();
        ts.put(null, Translate.get("TRANS_PORTABLE_DETAIL_BOOKMARK_STANDINGS_DRAW"));
        trans.put(20, ts);

        // Odds comparison top labels
        ts = new HashMap<SportType, String>();
        // Slot 22 has only a default, so every sport shows the same top-1 heading.
        ts.put(null, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_1_LABEL"));
        trans.put(22, ts);

        ts = new HashMap<SportType, String>();
        // Slots 23 to 25 use smaller cut-offs for the seven listed racing and winter sports: for
        // example get(23) returns the top-3 label on a cycling instance but the top-5 default on a
        // soccer instance.
        ts.put(null, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_5_LABEL"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_3_LABEL"));
        ts.put(SportType.MOTORACING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_3_LABEL"));
        ts.put(SportType.AUTORACING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_3_LABEL"));
        ts.put(SportType.SKI_JUMPING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_3_LABEL"));
        ts.put(SportType.ALPINE_SKIING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_3_LABEL"));
        ts.put(SportType.CROSS_COUNTRY, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_3_LABEL"));
        ts.put(SportType.BIATHLON, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_3_LABEL"));
        trans.put(23, ts);

        ts = new HashMap<SportType, String>();
        // Slot 24 sets the listed sports to the top-6 label against a top-10 default.
        ts.put(null, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_10_LABEL"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_6_LABEL"));
        ts.put(SportType.MOTORACING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_6_LABEL"));
        ts.put(SportType.AUTORACING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_6_LABEL"));
        ts.put(SportType.SKI_JUMPING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_6_LABEL"));
        ts.put(SportType.ALPINE_SKIING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_6_LABEL"));
        ts.put(SportType.CROSS_COUNTRY, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_6_LABEL"));
        ts.put(SportType.BIATHLON, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_6_LABEL"));
        trans.put(24, ts);

        ts = new HashMap<SportType, String>();
        // The top-10 text is the default of slot 24 and also the override of slot 25, so one
        // translated string serves two positions.
        ts.put(null, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_20_LABEL"));
        ts.put(SportType.CYCLING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_10_LABEL"));
        ts.put(SportType.MOTORACING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_10_LABEL"));
        ts.put(SportType.AUTORACING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_10_LABEL"));
        ts.put(SportType.SKI_JUMPING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_10_LABEL"));
        ts.put(SportType.ALPINE_SKIING, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_10_LABEL"));
        ts.put(SportType.CROSS_COUNTRY, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_10_LABEL"));
        ts.put(SportType.BIATHLON, Translate.get("TRANS_PORTABLE_ODDS_COMPARISON_TOP_10_LABEL"));
        trans.put(25, ts);
    }

    /**
     * Package-private, so instances can only be created within this package; the sport is fixed
     * for the instance's lifetime because the field is final.
     */
    TranslatesImpl(SportType sport) {
        this.sport = sport;
    }

    /**
     * Resolution order is the exact sport entry, then the slot's null default, then "". A missing
     * slot, a slot with no entry for the sport and no default (slot 10), or a slot whose default
     * is itself "" (slots 0 and 9) all give an empty string, so the result is never null unless
     * Translate.get stored a null.
     */
    @Override
    public String get(int key) {
        // Checking the outer key first ensures ts is a stored inner map, which is never null, so
        // the following containsKey call cannot fail.
        if (trans.containsKey(key)) {
            HashMap<SportType, String> ts = trans.get(key);
            // containsKey is used rather than a null test on get, so a sport entry that is present
            // wins even if its stored value is null or empty. For example, get(28) on a baseball
            // instance returns the score-change text here and never reaches the goal default.
            if (ts.containsKey(sport)) {
                return ts.get(sport);
            } else if (ts.containsKey(null)) {
                // Reached for any sport without its own entry, and for a null sport, since the
                // first containsKey already tested the null key; get(23) on a tennis instance
                // returns the top-5 label this way.
                return ts.get(null);
            }
        }
        // Reached for unknown keys such as 29 or negative numbers, and for slot 10 when the sport
        // has no entry.
        return "";
    }

}
