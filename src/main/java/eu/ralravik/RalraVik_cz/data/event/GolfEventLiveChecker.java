/*
 * Narrows another live checker: an event counts as live only when the wrapped checker says so and
 * the event reports a participant on the course. The course check is made only after the first
 * check passes.
 */
package eu.ralravik.RalraVik_cz.data.event;

import eu.ralravik.RalraVik_cz.data.EventEntity;
import eu.ralravik.RalraVik_cz.data.EventLiveChecker;

public class GolfEventLiveChecker implements EventLiveChecker {

    /**
     * Event live checker
     */
    private final EventLiveChecker eventLiveChecker;

    public GolfEventLiveChecker(EventLiveChecker eventLiveChecker) {
        this.eventLiveChecker = eventLiveChecker;
    }

    @Override
    public boolean isLive(EventEntity event) {
        if (!eventLiveChecker.isLive(event)) {
            return false;
        }
        return event.eventParticipantOnCourse();
    }
}
