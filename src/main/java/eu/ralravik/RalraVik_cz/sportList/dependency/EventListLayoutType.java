/*
 * Maps event stages to list layouts, where each LayoutType pairs a row Layout with a league header
 * type. setStageLayout and setStageLayoutDefault return this for chaining, and getStageLayout
 * looks up the stage id and falls back to the default.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency;

import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.list.LeagueHeaderType;
import eu.ralravik.RalraVik_cz.view.event.list.item.ColumnsEventType;
import eu.ralravik.RalraVik_cz.view.event.list.item.Layout;

import java.util.HashMap;

public class EventListLayoutType {

    public enum LayoutType { 
        SKI_JUMPING_FIRST_ROUND(Layout.SKIJUMP_FIRST_LENGTH_POINTS, LeagueHeaderType.SKIJUMP_FIRST_LENGTH_POINTS),
        SKI_JUMPING_SECOND_ROUND(Layout.SKIJUMP_SECOND_LENGTH_POINTS, LeagueHeaderType.SKIJUMP_SECOND_LENGTH_POINTS),
        SKI_JUMPING_TWO_ROUND(Layout.SKIJUMP_TWO_LENGTH_POINTS, LeagueHeaderType.SKIJUMP_TWO_LENGTH_POINTS),
        BIATHLON_SHOOTING_TIMEGAP(Layout.BIATHLON_SHOOTING_TIMEGAP, LeagueHeaderType.BIATHLON_SHOOTING_TIME),
        CROSSCOUNTRY_TIMEGAP(Layout.TIMEGAP, LeagueHeaderType.CROSSCOUNTRY_TIME),
        ALPINESKIING_TIMEGAP(Layout.TIMEGAP, LeagueHeaderType.ALPINESKIING_TIME),
        ALPINESKIING_TIMEGAPTIME(Layout.TIMEGAPTIME, LeagueHeaderType.ALPINESKIING_TIME);

        final Layout layout;
        final LeagueHeaderType leagueHeaderType;

        LayoutType(Layout layout, LeagueHeaderType leagueHeaderType) {
            this.layout = layout;
            this.leagueHeaderType = leagueHeaderType;
        }

        /**
         * Copies each column's width in the Layout's column order, so a layout with three columns
         * gives three ints with the first column's width first. A new array is built on every
         * call.
         */
        public int[] getColumnsWidth() {
            ColumnsEventType[] columnsEventTypes = layout.getColumnsEventTypes();
            int [] widths = new int[columnsEventTypes.length];
            for (int i = 0; i < columnsEventTypes.length; i++) {
                widths[i] = columnsEventTypes[i].getWidth();
            }
            return widths;
        }

        public Layout getEventListLayout() {
            return layout;
        }

        public LeagueHeaderType getLeagueHeaderType() {
            return leagueHeaderType;
        }
    }

    /**
     * Keyed by EventStage id, so setting a stage again replaces its earlier entry.
     */
    private HashMap<Integer, LayoutType> mapStageLayout = new HashMap<Integer, LayoutType>();

    /** default value is not defined */
    private LayoutType layoutDefault = null;

    public EventListLayoutType setStageLayout(EventStage eventStage, LayoutType layoutType) {
        mapStageLayout.put(eventStage.getId(), layoutType);
        return this;
    }
    
    public LayoutType getStageLayout(int stageId)
    {
        LayoutType layoutType =  mapStageLayout.get(stageId);
        // With stage 1 mapped to X and default D, id 1 gives X and id 2 gives D. A stage set
        // explicitly to null counts as unset and also gets the default, and with no default set an
        // unset stage gives null.
        return (layoutType == null) ? layoutDefault : layoutType;
    }

    public LayoutType getStageLayout(EventStage eventStage) {
        return getStageLayout(eventStage.getId());
    }

    /**
     * Default LayoutType is used for stages which were not set
     */
    public EventListLayoutType setStageLayoutDefault(LayoutType layoutDefault) {
        this.layoutDefault = layoutDefault;
        return this;
    }
}
