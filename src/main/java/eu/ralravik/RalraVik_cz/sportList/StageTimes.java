/*
 * Exposes period time values and two boolean flags for a sport.
 */
package eu.ralravik.RalraVik_cz.sportList;

public interface StageTimes {

    int getExtraTime();
    int getFirstHalf();
    int getSecondHalf();
	boolean hasSeconds();
    boolean isAddOvertimeMinutes();
}
