package eu.ralravik.RalraVik_cz.data.League;

/**
 * Timing and extra info of a race/golf stage.
 */
public interface RaceStageInfo {
    /**
     * Start and end are parts [0] and [1] of extraInfo(), as parsed.
     */
    int startTime();

    int endTime();

    boolean isMain();

    /**
     * The whole split value: [0] start, [1] end, further parts are sport specific info.
     */
    String[] extraInfo();
}
