package eu.ralravik.RalraVik_cz.data.event.list;

/**
 * Feed notice that an event moved to another time.
 */
public class EventWithUpdatedStartTime {
    public final String eventId;
    public final int sportId;
    /**
     * Filled in after construction; only the id and sport are fixed.
     */
    public int startTime;
    public int endTime;

    public EventWithUpdatedStartTime(String eventId, int sportId) {
        this.eventId = eventId;
        this.sportId = sportId;
    }
}
