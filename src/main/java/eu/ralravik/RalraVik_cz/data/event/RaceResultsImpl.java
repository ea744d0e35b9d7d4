/*
 * Mutable bean: a parser fills each field through its setter, and the RaceResults getters hand the
 * values back unchanged. String fields that are never set stay null, and sort stays 0.
 */
package eu.ralravik.RalraVik_cz.data.event;

/**
 * Parse target of race results; swapped into the event model when its row ends.
 */
public class RaceResultsImpl implements RaceResults {
    private String distance;
    /**
     * Backs getCurrentLap; its setter is named setLap.
     */
    private String lap;
    private String timeGap;
    private String lapGap;
    private String timeTotal;
    /**
     * Returned by getSort and 0 until setSort is called.
     */
    private int sort;

    @Override
    public String getDistance() {
        return distance;
    }

    @Override
    public String getCurrentLap() {
        return lap;
    }

    @Override
    public String getTimeGap() {
        return timeGap;
    }

    @Override
    public String getLapGap() {
        return lapGap;
    }

    @Override
    public String getTimeTotal() {
        return timeTotal;
    }

    @Override
    public int getSort() {
        return sort;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLap(String lap) {
        this.lap = lap;
    }

    public void setTimeGap(String timeGap) {
        this.timeGap = timeGap;
    }

    public void setLapGap(String lapGap) {
        this.lapGap = lapGap;
    }

    public void setTimeTotal(String timeTotal) {
        this.timeTotal = timeTotal;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
