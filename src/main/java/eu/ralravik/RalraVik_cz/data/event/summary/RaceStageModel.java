/*
 * Read-only view of one race stage: current distance and lap, the set of jerseys, rank, status
 * flags, stage name, short status and time values.
 */
package eu.ralravik.RalraVik_cz.data.event.summary;

import eu.ralravik.RalraVik_cz.view.event.icon.Jersey;

import java.util.Set;

public interface RaceStageModel {
    String getCurrentDistance();

    String getCurrentLap();

    Set<Jersey> getJersey();

    String getRank();

    boolean isCanceled();

    boolean isLive();

    boolean isMain();

    String getStageName();

    String getStatusShortName();

    String getTimeGap();

    String getTimeOverall();
}
