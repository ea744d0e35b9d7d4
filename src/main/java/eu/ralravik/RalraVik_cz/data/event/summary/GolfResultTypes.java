/*
 * Maps golf hole result ids to a translated label, a background colour resource and a text colour
 * resource. getById scans every value and returns DEFAULT for any id without a match, so callers
 * always get a colour pair.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.Translate;

public enum GolfResultTypes {
    /**
     * DEFAULT has no label and id -1, and getById(-1) returns it as well.
     */
    DEFAULT(-1, null, R.color.transparent, R.color.black_like),
    /**
     * Labels are fetched through Translate once, when the enum class is initialised.
     */
    EAGLE(0, Translate.get("TRANS_HOLE_RESULT_EAGLE"), R.color.golf_eagle, R.color.golf_highlighted_text_color),
    BIRDIE(1, Translate.get("TRANS_HOLE_RESULT_BIRDIE"), R.color.golf_birdie, R.color.golf_highlighted_text_color),
    PAR(2, Translate.get("TRANS_HOLE_RESULT_PAR"), R.color.transparent, R.color.black_like),
    BOGEY(3, Translate.get("TRANS_HOLE_RESULT_BOGEY"), R.color.golf_bogey, R.color.golf_highlighted_text_color),
    DOUBLE_BOGEY(4, Translate.get("TRANS_HOLE_RESULT_DOUBLE_BOGEY"), R.color.golf_double_bogey, R.color.golf_highlighted_text_color),
    DOUBLE_EAGLE(5, Translate.get("TRANS_HOLE_RESULT_DOUBLE_EAGLE"), R.color.golf_double_eagle, R.color.golf_highlighted_text_color),
    TRIPLE_PLUS_BOGEY(6, Translate.get("TRANS_HOLE_RESULT_TRIPLE_PLUS_BOGEY"), R.color.golf_triple_plus_bogey, R.color.golf_highlighted_text_color),
    HOLE_MIN(7, Translate.get("TRANS_GOLF_RESULT_BETTER_SCORE"), R.color.golf_hole_min, R.color.golf_highlighted_text_color)
    ;

    int id;
    int color;
    int textColor;
    String name;

    GolfResultTypes(int id, String name, int color, int textColor) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.textColor = textColor;
    }

    public static GolfResultTypes getById(int id) {
        for(GolfResultTypes resultType : values()) {
            if(resultType.id == id) {
                return resultType;
            }
        }
        // For example, getById(8) or getById(-5) finds no match and yields DEFAULT's transparent
        // background with the plain text colour.
        return DEFAULT;
    }

    public int getColor() {
        return color;
    }

    public int getTextColor() {
        return textColor;
    }
}
