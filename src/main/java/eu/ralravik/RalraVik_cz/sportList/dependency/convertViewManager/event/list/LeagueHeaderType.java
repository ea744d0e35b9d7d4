/*
 * Lists the kinds of league header an event list can show; the six winter sport constants also
 * carry the translated titles of their header columns.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list;

import eu.ralravik.RalraVik_cz.Translate;

public enum LeagueHeaderType {
    STANDARD,
    GOLF,
    GOLF_NODUEL,
    HORSE_RACING,
    RACING,

    /**
     * Translate.get runs for each key once, when the enum class is initialized.
     * SKIJUMP_TWO_LENGTH_POINTS has three columns; the other constants with titles have one or
     * two.
     */
    SKIJUMP_FIRST_LENGTH_POINTS(
        Translate.get("TRANS_WINTER_SPORTS_SKI_JUMPING_JUMP_LENGTH_1_SHORT"),
        Translate.get("TRANS_WINTER_SPORTS_SKI_JUMPING_POINTS")
    ),
    SKIJUMP_SECOND_LENGTH_POINTS(
        Translate.get("TRANS_WINTER_SPORTS_SKI_JUMPING_JUMP_LENGTH_2_SHORT"),
        Translate.get("TRANS_WINTER_SPORTS_SKI_JUMPING_POINTS")
    ),
    SKIJUMP_TWO_LENGTH_POINTS(
        Translate.get("TRANS_WINTER_SPORTS_SKI_JUMPING_JUMP_LENGTH_1_SHORT"),
        Translate.get("TRANS_WINTER_SPORTS_SKI_JUMPING_JUMP_LENGTH_2_SHORT"),
        Translate.get("TRANS_WINTER_SPORTS_SKI_JUMPING_POINTS")
    ),

    BIATHLON_SHOOTING_TIME(
        Translate.get("TRANS_WINTER_SPORTS_BIATHLON_SHOOTING_SHORT"),
        Translate.get("TRANS_WINTER_SPORTS_BIATHLON_TIME")
    ),

    CROSSCOUNTRY_TIME(
        Translate.get("TRANS_WINTER_SPORTS_CROSS_COUNTRY_TIME")
    ),

    ALPINESKIING_TIME(
        Translate.get("TRANS_WINTER_SPORTS_ALPINE_SKIING_TIME")
    ),
    ;

    private String[] textsHeaderColumns;

    /**
     * With no arguments, as for STANDARD through RACING, params is a zero-length array, not null.
     */
    LeagueHeaderType(String... params) {
        textsHeaderColumns = params;
    }

    /**
     * Returns the stored array itself, so any change to its elements is seen by every later
     * caller.
     */
    public String[] getTextsHeaderColumns() {
        return textsHeaderColumns;
    }
}
