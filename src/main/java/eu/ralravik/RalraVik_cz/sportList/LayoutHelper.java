/*
 * Declares the contract a layout implementation fulfils: event-stage and result text, score
 * formatting, view heights, icon resources, text sizes and feature switches. It also supplies a
 * reusable holder for stage-format results.
 */
package eu.ralravik.RalraVik_cz.sportList;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventResultType;
import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.RalraVik_cz.view.event.list.item.Layout;

import java.util.EnumMap;

public interface LayoutHelper {

    /**
     * Return type of getEventStageFormatHolder, bundling a format, a stage text and an updater
     * flag in public mutable fields.
     */
    class FormatHolder {
        public String format;
        public String stageText;
        public boolean runUpdater;

        /**
         * Created lazily and then shared: every getEmptyObj call hands out this same object.
         */
        private static FormatHolder cachedObj;

        /**
         * Returns a single shared instance, cleared before reuse.
         */
        public static FormatHolder getEmptyObj() {
            // The first call creates the instance. Later calls reset all three fields to null or
            // false, so a caller still holding an earlier result sees it wiped and should copy the
            // values out before the next call.
            if (cachedObj == null) {
                cachedObj = new FormatHolder();
            } else {
                cachedObj.format = null;
                cachedObj.stageText = null;
                cachedObj.runUpdater = false;
            }
            return cachedObj;
        }
    }

    FormatHolder getEventStageFormatHolder(EventModel event, boolean eventDetail, EventStage eventStage, String eventListName, boolean newParticipantsPageDrawRounds);
    String[] getEventResult(boolean addResultSubText, boolean allowRender, boolean changeDrawText, EventModel currentEvent);

    /**
     * return string with result
     *
     * @param results
     * @param resultType
     * @param status
     */
    String prepareResult(EnumMap<EventResultType, String> results, EventResultType resultType, String status);
    int getEventListEventViewHeight(EventModel eventModel, boolean showFlags);
    int getSummaryIncidentDefaultIconResource();
    int getSummaryIncidentOwnGoalIconResource();
    boolean hasMergedScoreCell(EventModel eventModel);

    int getDrawRoundItemMinimumWidth();
    boolean summaryIncidentCanRemoveMargins();
    boolean summaryIncidentsCanWrapSubIncidents();

    boolean markAsNew();

    Layout getEventListLayout(EventModel model);
    boolean isTabAvailable(EventEntity.DetailTabs tab);
    int getH2HResultsTextSize();
    int getScoreResultTextSize();
    boolean listViewEventHasExtraRow();
    String formatScorePart(String part);
    String formatParticipantPageScore(EventModel part);
    String summaryIncidentNormalizeOwnGoalSubMessage(String message);
    boolean eventStageDisableTimeUpdater();
}
