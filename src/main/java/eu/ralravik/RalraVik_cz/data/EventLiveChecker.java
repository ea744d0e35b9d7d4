package eu.ralravik.RalraVik_cz.data;

/**
 * Decides whether an event counts as live.
 */
public interface EventLiveChecker {
    /**
     * Takes a single event and answers for it alone.
     */
    boolean isLive(EventEntity event);
}
