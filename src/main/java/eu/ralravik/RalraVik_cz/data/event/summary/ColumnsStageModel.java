/*
 * Read-only view of one stage in a column layout: indexed data strings, layout and stage type,
 * status flags, stage name and distance.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import eu.ralravik.RalraVik_cz.sportList.dependency.EventDetailLayoutType;

public interface ColumnsStageModel {
    String getData(int i);
    EventDetailLayoutType.LayoutType getLayoutType();
    EventDetailLayoutType.StageType getStageType();
    boolean isCanceled();
    boolean isLive();
    boolean isStageFilled();
    String getStageName();
    String getDistance();
}
