package eu.ralravik.RalraVik_cz.data.event;

/**
 * Race result of one participant in an event.
 */
public interface RaceResults {
    String getDistance();

    String getCurrentLap();

    String getTimeGap();

    String getLapGap();

    String getTimeTotal();

    /**
     * Returns the sort value as parsed; all other values stay text.
     */
    int getSort();
}
