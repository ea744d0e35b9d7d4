/*
 * Values GolfResultsFiller reads: current result, live state, hole info and its type code.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

public interface GolfResultsModel {
    String getCurrentResult();
    boolean isLive();
    int getEventParticipantHoleInfoType();
    String getEventParticipantHoleInfo();
}
