/*
 * Keeps column layouts for event detail views, keyed by stage. Each LayoutType constant joins
 * three tables: translated header texts, integer data type ids and column kinds. An instance maps
 * stage ids to a LayoutType through chained setStageLayout calls, and getStageLayout reads the map
 * back by raw id or by StageType. There is no default, so a stage that was never set yields null.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.view.event.detail.header.noduel.ColumnsDetailType;

import java.util.HashMap;

public class EventDetailLayoutType {

    public enum LayoutType {

        /**
         * Array lengths differ between the three tables of one constant. SKI_JUMPING_JUMP_POINTS
         * has two texts and two columns but three data type ids, and BIATHLON_SHOOTING_TIME_GAP
         * has three texts and three columns but four ids, so code using them must not assume one
         * index lines up across all three.
         */
        SKI_JUMPING_POINTS(TextsHeader.SKI_JUMPING_POINTS, DataTypes.SKI_JUMPING_POINTS, ColumnsDetailType.POINTS),
        SKI_JUMPING_JUMP_POINTS(TextsHeader.SKI_JUMPING_JUMP_POINTS, DataTypes.SKI_JUMPING_JUMP_POINTS,
                ColumnsDetailType.LENGTH_SKI_JUMP, ColumnsDetailType.POINTS),

        BIATHLON_SHOOTING_TIME_GAP(TextsHeader.BIATHLON_SHOOTING_TIME_GAP, DataTypes.BIATHLON_SHOOTING_TIME_GAP,
                ColumnsDetailType.SHOOTING_BIATHLON, ColumnsDetailType.TIME, ColumnsDetailType.GAP),

        CROSSCOUNTRY_TIME_GAP(TextsHeader.CROSSCOUNTRY_TIME_GAP, DataTypes.CROSSCOUNTRY_TIME_GAP,
                ColumnsDetailType.TIME, ColumnsDetailType.GAP),

        ALPINESKIING_TIME_GAP(TextsHeader.ALPINESKIING_TIME_GAP, DataTypes.ALPINESKIING_TIME_GAP,
                ColumnsDetailType.TIME, ColumnsDetailType.GAP);

        private final TextsHeader textsHeader;
        private final DataTypes dataTypes;
        private final ColumnsDetailType[] columnsDetailTypes;

        LayoutType(TextsHeader textsHeader, DataTypes dataTypes, ColumnsDetailType... columnsDetailTypes) {
            this.textsHeader = textsHeader;
            this.dataTypes = dataTypes;
            this.columnsDetailTypes = columnsDetailTypes;
        }

        /**
         * Returns the constant's own varargs array, which every caller shares, so it must be
         * treated as read-only.
         */
        public ColumnsDetailType[] getColumnsDetailTypes() {
            return columnsDetailTypes;
        }

        public int[] getDataTypes() {
            return dataTypes.getDataTypes();
        }

        public String[] getTextsHeader() {
            return textsHeader.getTexts();
        }
    }

    /**
     * Each Translate.get runs once, when this enum is first initialized, so the arrays keep the
     * strings returned at that moment.
     */
    private enum TextsHeader {
        SKI_JUMPING_POINTS(Translate.get("TRANS_WINTER_SPORTS_SKI_JUMPING_POINTS")),
        SKI_JUMPING_JUMP_POINTS(
                Translate.get("TRANS_WINTER_SPORTS_SKI_JUMPING_JUMP_LENGTH_SHORT"),
                Translate.get("TRANS_WINTER_SPORTS_SKI_JUMPING_POINTS")),
        BIATHLON_SHOOTING_TIME_GAP( Translate.get("TRANS_WINTER_SPORTS_BIATHLON_SHOOTING_SHORT"),
                Translate.get("TRANS_WINTER_SPORTS_BIATHLON_TIME"),
                Translate.get("TRANS_WINTER_SPORTS_BIATHLON_DIFF")),
        CROSSCOUNTRY_TIME_GAP(
                Translate.get("TRANS_WINTER_SPORTS_CROSS_COUNTRY_TIME"),
                Translate.get("TRANS_WINTER_SPORTS_CROSS_COUNTRY_DIFF")
        ),
        ALPINESKIING_TIME_GAP(
                Translate.get("TRANS_WINTER_SPORTS_ALPINE_SKIING_TIME"),
                Translate.get("TRANS_WINTER_SPORTS_ALPINE_SKIING_DIFF")
        );

        private String[] texts;

        TextsHeader(String... texts) {
            this.texts = texts;
        }

        public String[] getTexts() {
            return texts;
        }
    }

    /**
     * The ids are kept in the listed order, and getDataTypes returns the same shared array each
     * time.
     */
    private enum DataTypes {
        SKI_JUMPING_POINTS(2),
        SKI_JUMPING_JUMP_POINTS(3, 4, 2),
        BIATHLON_SHOOTING_TIME_GAP(9, 10, 5, 6),
        CROSSCOUNTRY_TIME_GAP(5, 6),
        ALPINESKIING_TIME_GAP(5, 6);

        private final int[] dataTypes;

        DataTypes(int... dataTypes) {
            this.dataTypes = dataTypes;
        }

        public int[] getDataTypes() {
            return dataTypes;
        }
    }

    /**
     * Map<stageId, LayoutType>, takes the stage ID
     */
    private HashMap<Integer, LayoutType> mapStageLayout = new HashMap<Integer, LayoutType>();

    /**
     * Sets specific Layout for specific stage
     */
    public EventDetailLayoutType setStageLayout(StageType stageType, LayoutType layoutType) {
        // Keyed by the stage's int id, so setting the same StageType again replaces the earlier
        // layout. Returns this so calls can be chained.
        mapStageLayout.put(stageType.getId(), layoutType);
        return this;
    }

    public LayoutType getStageLayout(int stageId) {
        // No fallback: an id that was never set, such as 7, gives null.
        return mapStageLayout.get(stageId);
    }

    public LayoutType getStageLayout(StageType stageType) {
        return getStageLayout(stageType.getId());
    }

    public enum StageType {
        STAGE__NOT_DEFINED(-2),
        STAGE_EMPTY(-1),
        STAGE_DEFAULT(0),
        STAGE_MAIN(1);

        private int id;

        StageType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Scans the constants in order. An unknown id such as 5 returns STAGE__NOT_DEFINED, the
         * same constant that id -2 maps to, so callers cannot tell the two apart from the result.
         */
        public static StageType getById(int id) {
            for (StageType type: StageType.values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return STAGE__NOT_DEFINED;
        }
    }

}
