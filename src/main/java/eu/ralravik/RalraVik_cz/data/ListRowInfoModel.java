package eu.ralravik.RalraVik_cz.data;

/**
 * Counters shown in a league or "all matches" row.
 */
public interface ListRowInfoModel {
    /**
     * Counters of one row; see ListRowInfoModelImpl for how they are set.
     */
    int getEventsCount();

    int getLiveEventsCount();

    boolean hasLiveStage();
}
