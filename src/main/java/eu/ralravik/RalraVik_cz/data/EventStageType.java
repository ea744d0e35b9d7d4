/*
 * Coarse three-value stage kind with ids 1 to 3. getById scans the constants and returns null for
 * any other id.
 */
package eu.ralravik.RalraVik_cz.data;

public enum EventStageType {

    scheduled(1),
    live(2),
    finished(3);

    private EventStageType(int id) {
        this.id = id;
    }

    static public EventStageType getById(int id) {
        for (EventStageType e : values()) {
            if (e.id == id) return e;
        }
        return null;
    }

    private int id;

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

}
